/*
 * Shows live channels as Leanback rows: the outer fragment inflates a container and places the
 * nested LiveFragment into it. LiveFragment creates its rows adapter, then 200 ms later requests
 * "LIVE" content filtered by the saved query languages. A non-null response is handed to
 * ContentViewModel after a further 200 ms, and the view-model observer rebuilds one row per
 * ContentResponse, headed by its genres, before running an entry animation. Selection installs
 * per-card key handling that opens the main menu. A click either launches an external app on TV
 * devices or starts the player through Config.startLive.
 */
package calvonex.skie.ui.tv.fragment.live;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.model.Queries;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.ui.tv.presenter.ContentPresenter;
import calvonex.skie.view_model.ContentViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveUiFragment extends Fragment {

    public static LiveUiFragment newInstance() {
        return new LiveUiFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // commit() only schedules the transaction, so it runs after the layout returned below
        // supplies the R.id.live_fragment container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.live_fragment, LiveFragment.newInstance())
                .commit();
        return inflater.inflate(R.layout.live_fragment, container, false);
    }

    public static class LiveFragment extends RowsSupportFragment {
        private ContentViewModel mViewModel;
        /**
         * Every delayed step in LiveFragment (loading, delivering data and the animation) runs on
         * this main-thread handler.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private ArrayObjectAdapter arrayObjectAdapter;
        private TMainActivity activity;

        public static LiveFragment newInstance() {
            return new LiveFragment();
        }

        /**
         * Pins focused rows to the low edge with no percentage offset, shifted by a fixed 56
         * pixels.
         */
        private void setupGridView() {
            VerticalGridView gridView = getVerticalGridView();
            gridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE);
            gridView.setWindowAlignmentPreferKeyLineOverLowEdge(true);
            gridView.setWindowAlignmentOffsetPercent(0);
            gridView.setItemAlignmentOffsetPercent(0);
            gridView.setWindowAlignmentOffset(56);
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The cast requires TMainActivity as the host, because the key handling below calls
            // expandMenu and setLastFocusView on it.
            activity = (TMainActivity) getActivity();
            mViewModel = new ViewModelProvider(this).get(ContentViewModel.class);
            // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
            // It becomes active only once that lifecycle starts, which is after this method has
            // created the adapter at the end.
            mViewModel.getContent().observe(getViewLifecycleOwner(), contentResponses -> {
                // Clearing first means each new content list replaces the rows instead of being
                // appended after the old ones.
                if (arrayObjectAdapter != null) {
                    arrayObjectAdapter.clear();
                }
                for (ContentResponse response : contentResponses) {
                    // This local adapter shadows the field and holds the cards of one row;
                    // this.arrayObjectAdapter below is the outer adapter of rows.
                    ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(new ContentPresenter.LiveCardPresenter());
                    arrayObjectAdapter.addAll(0, response.getContents());
                    this.arrayObjectAdapter.add(new ListRow(new HeaderItem(response.getGenres()), arrayObjectAdapter));
                }
                // The animation runs only after the rows have been rebuilt, so each content update
                // replays it.
                alignRow();
            });
            setupGridView();

            ContentPresenter.LiveItemPresenter liveItemPresenter = new ContentPresenter.LiveItemPresenter();
            arrayObjectAdapter = new ArrayObjectAdapter(liveItemPresenter);
            setAdapter(arrayObjectAdapter);
            initListener();
            // The first request is delayed 200 ms after the view is set up.
            handler.postDelayed(this::loadRows, 200L);
        }

        /**
         * The rows are cleared before the request, so the screen stays empty until data arrives;
         * if the call fails or the body is null, it stays empty.
         */
        public void loadRows() {
            if (arrayObjectAdapter != null) {
                arrayObjectAdapter.clear();
            }
            // The content type is fixed to "LIVE" and the languages come from Preference; the
            // remaining three query fields are null.
            Queries queries = new Queries("LIVE", Preference.getQueryLanguages(), null, null, null);
            HttpClient.getContent(queries).enqueue(new Callback<List<ContentResponse>>() {
                @Override
                public void onResponse(@NonNull Call<List<ContentResponse>> call, @NonNull Response<List<ContentResponse>> response) {
                    if (response.body() != null) {
                        // Data is not applied straight from the callback but is posted to the
                        // main-thread handler another 200 ms later.
                        handler.postDelayed(() -> updateData(response.body()), 200L);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<List<ContentResponse>> call, @NonNull Throwable t) {

                }
            });
        }

        private void updateData(List<ContentResponse> modelList) {
            mViewModel.setContent(modelList);
        }

        private void alignRow() {
            // The null check only guards the posting of the animation; getView() is called again
            // when the delayed task runs 200 ms later.
            if (getView() == null) {
                return;
            }
            handler.postDelayed(() -> Config.startTranslateAnimation(getView()), 200L);
        }

        private void initListener() {
            // The listener runs on each selection. It captures the row index and the item index at
            // that moment and installs a key listener on the selected card, replacing any earlier
            // one on that view.
            setOnItemViewSelectedListener((itemViewHolder, item, rowViewHolder, row) -> {
                if (itemViewHolder == null || activity == null) {
                    return;
                }
                // selectedIdx is the position of the focused row in the rows adapter, so 0 is the
                // top row.
                int selectedIdx = getMainFragmentRowsAdapter().getSelectedPosition();
                // idx is the card's position within its own row. For example, on the first card of
                // the top row, UP is swallowed and LEFT opens the menu.
                int idx = ((ArrayObjectAdapter) ((ListRow) row).getAdapter()).indexOf(item);
                ContentResponse.Data data = (ContentResponse.Data) item;
                itemViewHolder.view.setOnKeyListener((v, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Block moving up from the first row
                        if (selectedIdx == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            return true;
                        }

                        // BACK on any card, or LEFT on a row's first card, opens the menu and
                        // hands the card view to the activity as the last focused view.
                        if (keyCode == KeyEvent.KEYCODE_BACK || (idx == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                            activity.expandMenu();
                            activity.setLastFocusView(itemViewHolder.view);
                            return true;
                        }
                    }
                    return false;
                });
            });
            setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
                if (item == null) {
                    return;
                }
                ContentResponse.Data data = (ContentResponse.Data) item;
                if (data.isNativeMethod() && Preference.isTvDevice()) {
                    try {
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl()))
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        );
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.graymatrix.did")));
                    }

                } else {
                    // Every other case, including native-method items on non-TV devices, goes to
                    // the in-app live player with a null third argument.
                    Config.startLive(getActivity(), data, null);
                }

            });
        }
    }

}
