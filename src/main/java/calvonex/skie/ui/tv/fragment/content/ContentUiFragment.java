/*
 * Builds one content page of the TV screen for a given service type. An outer fragment inflates
 * the layout and hosts a ContentRowFragment that fills it. The row fragment requests content for
 * the service type and the user's preferred languages, passes the result through ContentViewModel,
 * and rebuilds its rows from the observed list, placing an advertisement row first when the
 * validation response has one. While content is loading or absent, the binding's error layout
 * shows progress, a message or a retry button. Selecting a card fills the header area with its
 * text, banner and, for live direct streams, a preview player; clicks start live or on-demand
 * playback.
 */
package calvonex.skie.ui.tv.fragment.content;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.FragmentContentUiBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.model.Queries;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.ui.tv.presenter.ContentPresenter;
import calvonex.skie.utils.LivyePlayer;
import calvonex.skie.view_model.ContentViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentUiFragment extends Fragment {

    private final String serviceType;
    /**
     * Because this field is static, every instance shares it. It holds the most recently started
     * content request from any ContentRowFragment, and the onDetach of any outer fragment cancels
     * that request.
     */
    private static Call<List<ContentResponse>> listCall;

    public ContentUiFragment(String serviceType) {
        this.serviceType = serviceType;
    }

    public static ContentUiFragment newInstance(String serviceType) {
        return new ContentUiFragment(serviceType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentContentUiBinding binding = FragmentContentUiBinding.inflate(getLayoutInflater(), container, false);
        ContentUiViewModel contentViewModel = new ViewModelProvider(this).get(ContentUiViewModel.class);
        // The binding is handed to the child so that it can drive the outer layout's header,
        // preview and error views directly.
        ContentRowFragment fragment = ContentRowFragment.newInstance(serviceType, binding);
        getChildFragmentManager().beginTransaction().add(binding.homeFragment.getId(), fragment).commit();
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // Only a call that was already executed is cancelled, and Retrofit then delivers it to
        // onFailure.
        if (listCall != null && listCall.isExecuted())
            listCall.cancel();
        super.onDetach();
    }

    public static class ContentRowFragment extends RowsSupportFragment {

        /**
         * Belongs to the outer fragment: this fragment writes to those views but does not inflate
         * them.
         */
        private final FragmentContentUiBinding binding;
        private final String serviceType;
        private ContentViewModel mViewModel;
        /**
         * The item whose header was last drawn. It is compared by reference, so selecting the same
         * object again does nothing.
         */
        private ContentResponse.Data lastContent;
        /**
         * Preview player for the current live item. stopPlayer releases it before another item is
         * drawn and on pause.
         */
        private SimpleExoPlayer player;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Holds the latest pending background update so it can be removed when the selection moves
         * and posted again in onResume. It starts as a no-op.
         */
        private Runnable updateBackground = () -> {
        };
        private ArrayObjectAdapter arrayObjectAdapter;
        private TMainActivity activity;
        private View view;

        public ContentRowFragment(String serviceType, FragmentContentUiBinding binding) {
            this.serviceType = serviceType;
            this.binding = binding;
            // The retry button reruns the whole load.
            binding.tryAgain.setOnClickListener(view -> loadRows());
        }

        public static ContentRowFragment newInstance(String serviceType, FragmentContentUiBinding binding) {
            return new ContentRowFragment(serviceType, binding);
        }

        /**
         * Places the focused row's keyline 50 px from the top edge of the grid and removes the
         * grid's padding.
         */
        private void setupGridView() {
            VerticalGridView verticalGridView = getVerticalGridView();
            verticalGridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE);
            verticalGridView.setWindowAlignmentPreferKeyLineOverLowEdge(true);
            verticalGridView.setWindowAlignmentOffsetPercent(0F);
            verticalGridView.setItemAlignmentOffsetPercent(0F);
            verticalGridView.setWindowAlignmentOffset(50);
            verticalGridView.setPadding(0, 0, 0, 0);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            activity = (TMainActivity) getActivity();
            mViewModel = new ViewModelProvider(this).get(ContentViewModel.class);

            // Each new list replaces all rows; clearing first keeps a reload from stacking new
            // rows under the old ones.
            mViewModel.getContent().observe(getViewLifecycleOwner(), data -> {
                if (arrayObjectAdapter != null)
                    arrayObjectAdapter.clear();

                // Advertisements are keyed by service type. A missing key gives null, and then no
                // ad row is added.
                JsonArray advertisements = Config.getValidationResponse().getAdvertisements()
                        .getAsJsonArray(serviceType);

                if (advertisements != null && advertisements.size() > 0) {
                    Gson gson = new Gson();
                    // Ad entries are parsed into the same model as content cards, so they render
                    // and respond to clicks like any other card.
                    List<ContentResponse.Data> adsList = Arrays.asList(gson.fromJson(advertisements, ContentResponse.Data[].class));
                    ArrayObjectAdapter arrayObjectAdapter = new ArrayObjectAdapter(new ContentPresenter.ContentCardPresenter());
                    arrayObjectAdapter.addAll(0, adsList);
                    // The ad row has no header and is placed first, which makes it the row on
                    // which UP is consumed.
                    this.arrayObjectAdapter.add(new ListRow(arrayObjectAdapter));
                }

                for (ContentResponse datum : data) {
                    ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new ContentPresenter.ContentCardPresenter());
                    listRowAdapter.addAll(0, datum.getContents());
                    // HOME rows are headed by the service name that Config.serviceMap gives for
                    // scType; other services use the genre text as the header.
                    if (!serviceType.equals("HOME"))
                        this.arrayObjectAdapter.add(new ListRow(new HeaderItem(datum.getGenres()), listRowAdapter));
                    else
                        this.arrayObjectAdapter.add(new ListRow(new HeaderItem(Config.serviceMap.get(datum.getScType())), listRowAdapter));
                }

                // The rows are revealed only after they are all in place.
                alignRow();
            });

            setupGridView();
            this.view = view;
            // The view stays hidden until the first list arrives; alignRow then makes it visible
            // with an animation.
            view.setVisibility(View.INVISIBLE);
            ContentPresenter.ContentItemPresenter presenter = new ContentPresenter.ContentItemPresenter();
            arrayObjectAdapter = new ArrayObjectAdapter(presenter);
            setAdapter(arrayObjectAdapter);
            initListener();

            // The first load starts 200 ms after the view is created.
            new Handler(Looper.getMainLooper()).postDelayed(this::loadRows, 200);
        }

        public void loadRows() {
            // The error layout holds the progress bar, the message and the retry button. It is
            // shown while loading and hidden only when a non-empty list arrives.
            binding.errorLayout.setVisibility(View.VISIBLE);
            // While nothing is loaded, the activity's remembered focus target is the retry button.
            activity.setLastFocusView(binding.tryAgain);
            showProgress();
            // Kept in the shared static field so the outer fragment can cancel it on detach. The
            // query carries the service type and the preferred languages, with its other three
            // fields null.
            listCall = HttpClient.getContent(new Queries(serviceType, Preference.getQueryLanguages(), null, null, null));
            listCall.enqueue(new Callback<List<ContentResponse>>() {
                @Override
                public void onResponse(Call<List<ContentResponse>> call, Response<List<ContentResponse>> response) {
                    // A non-null body includes an empty list, for which updateData shows the
                    // language message. A null body, such as from an HTTP error, is handled the
                    // same way as a network failure.
                    if (response.body() != null) {
                        // The rows and, for HOME, the report to the activity are applied 10 ms
                        // later on the main-looper handler.
                        handler.postDelayed(() -> {
                            updateData(response.body());
                            if (serviceType.equals("HOME"))
                                activity.homeResults(response.body());
                        }, 10);
                    } else {
                        if (serviceType.equals("HOME"))
                            activity.homeFailed(ContentRowFragment.this);
                        updateData(null);
                    }
                }

                @Override
                public void onFailure(Call<List<ContentResponse>> call, Throwable t) {
                    if (serviceType.equals("HOME"))
                        activity.homeFailed(ContentRowFragment.this);
                    updateData(null);
                }
            });
        }

        /**
         * Puts the error layout into its loading state, with only the progress bar visible.
         */
        private void showProgress() {
            binding.message.setText(null);
            binding.message.setVisibility(View.GONE);
            binding.tryAgain.setVisibility(View.GONE);
            binding.progress.setVisibility(View.VISIBLE);
        }

        /**
         * Runs after 100 ms. A non-null text is shown as a message; null shows the retry button
         * instead, which takes focus only when the activity's home loader is not visible. Progress
         * is hidden in both cases.
         */
        private void showMessage(String message) {
            handler.postDelayed(() -> {
                if (message != null) {
                    binding.message.setText(message);
                    binding.message.setVisibility(View.VISIBLE);
                } else {
                    binding.tryAgain.setVisibility(View.VISIBLE);
                    if (!activity.isHomeLoaderVisible())
                        binding.tryAgain.requestFocus();
                }
                binding.progress.setVisibility(View.GONE);
            }, 100);
        }

        /**
         * A non-empty list hides the error layout and is published. A null list means the request
         * failed and brings up the retry button; an empty list means nothing matched the language
         * filter. Both cases still publish an empty list, so the observer clears old rows and
         * reveals the view, with only the ad row if there is one.
         */
        private void updateData(List<ContentResponse> data) {
            if (data != null && data.size() > 0) {
                binding.errorLayout.setVisibility(View.GONE);
                mViewModel.setContent(data);
            } else {
                if (data == null)
                    showMessage(null);
                else
                    showMessage("Content does not match with your language");
                mViewModel.setContent(new ArrayList<>());
            }
        }

        private void alignRow() {
            // Nothing is animated until onViewCreated has stored the view.
            if (view == null)
                return;
            handler.postDelayed(() -> {
                Config.startTranslateAnimation(view);
                view.setVisibility(View.VISIBLE);
            }, 200);
        }

        private void initListener() {
            setOnItemViewSelectedListener((itemViewHolder, item, rowViewHolder, row) -> {
                if (itemViewHolder != null && activity != null) {
                    // rowPos is the selected row in the whole list and pos is the item's index
                    // within its own row. Both are captured at selection time.
                    int rowPos = getMainFragmentRowsAdapter().getSelectedPosition();
                    int pos = ((ArrayObjectAdapter) ((ListRow) row).getAdapter()).indexOf(item);
                    updateBackground((ContentResponse.Data) item);
                    itemViewHolder.view.setOnKeyListener((view, keyCode, keyEvent) -> {
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                            // The first row consumes UP, so focus cannot leave the list upward.
                            if (rowPos == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP)
                                return true;

                            // BACK on any card, or LEFT on the first card of a row, opens the
                            // activity menu and records this card so focus can return to it.
                            if (keyCode == KeyEvent.KEYCODE_BACK || (pos == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
                                activity.expandMenu();
                                activity.setLastFocusView(itemViewHolder.view);
                                return true;
                            }
                        }
                        return false;
                    });
                }
            });

            setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
                if (itemViewHolder != null && item != null) {
                    ContentResponse.Data data = (ContentResponse.Data) item;
                    // A live item with the native method opens its URL as an external VIEW intent,
                    // but only on TV devices; other live items go to Config.startLive. Items that
                    // are not live go to Config.startVod.
                    if (data.isLive()) {
                        if (data.isNativeMethod() && Preference.isTvDevice()) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.graymatrix.did")));
                            }
                        } else
                            Config.startLive(getActivity(), data, null);
                    } else
                        Config.startVod(getActivity(), data);
                }
            });
        }

        /**
         * Each selection cancels the previous pending update and schedules its own 500 ms later.
         * Moving across cards every 100 ms therefore redraws nothing until focus rests for half a
         * second.
         */
        private void updateBackground(ContentResponse.Data content) {
            handler.removeCallbacks(updateBackground);
            updateBackground = () -> changeBackground(content);
            handler.postDelayed(updateBackground, 500);
        }

        private void changeBackground(ContentResponse.Data data) {
            // onPause clears lastContent, so the same item is drawn again after a resume.
            if (data == lastContent) return;

            // The old banner and preview are cleared before the new item is drawn.
            binding.image.setBackground(null);

            if (player != null)
                stopPlayer();

            // Items with episodes show their show title instead of the item title.
            if (data.hasEpisodes())
                binding.title.setText(data.getShowsTitle());
            else
                binding.title.setText(data.getTitle());

            // Only items that are playable, live and use the direct method get a preview. The
            // provider flag forces HLS; otherwise ExoPlayer infers the type from the URL's last
            // path segment, so a segment ending in ".m3u8" gives HLS.
            if (data.isPlayable() && data.isDirectMethod() && data.isLive()) {
                Uri uri = Uri.parse(data.getUrl());
                int type = data.isZeeProvider() ? C.TYPE_HLS : Util.inferContentType(
                        uri.getLastPathSegment());
                player = LivyePlayer.build(activity, uri, type);
                player.setPlayWhenReady(true);
                player.addListener(new Player.Listener() {
                    @Override
                    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                        if (playWhenReady)
                            player.seekTo(Long.MIN_VALUE + 1);
                    }

                    @Override
                    public void onPlaybackStateChanged(int playbackstate) {
                        // The preview view gets the player only once playback is ready. It becomes
                        // visible, zoomed and cropped to fill, 500 ms later.
                        if (playbackstate == Player.STATE_READY) {
                            binding.previewPlayer.setPlayer(player);
                            binding.previewPlayer.postDelayed(() -> {
                                binding.previewPlayer.setVisibility(View.VISIBLE);
                                binding.previewPlayer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                                player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                            }, 500);
                        }
                    }
                });
            }

            binding.description.setText(data.getDescription());
            binding.info.setText(Config.getContentMeta(data));

            // For items that are not playable, the title, description and info are all cleared,
            // leaving only the banner.
            if (!data.isPlayable()) {
                binding.description.setText(null);
                binding.title.setText(null);
                binding.info.setText(null);
            }

            // The banner is loaded into a custom target rather than an ImageView so that it can be
            // set as the background of the image view.
            Glide.with(this).load(data.getBanner()).transition(DrawableTransitionOptions.withCrossFade(500)).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Drawable resource,
                                            Transition<? super Drawable> transition) {
                    // Two layers give a 200 ms fade from black to the banner.
                    Drawable placeholder = new ColorDrawable(Color.BLACK);
                    Drawable[] layers = {placeholder, resource};
                    TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
                    transitionDrawable.startTransition(200);
                    binding.image.setBackground(transitionDrawable);
                }
            });

            // Recorded last, so a later call for the same item returns at the top.
            lastContent = data;
        }

        @Override
        public void onPause() {
            // While the fragment is paused, pending background updates are dropped and the preview
            // player is released.
            handler.removeCallbacks(updateBackground);
            stopPlayer();
            // Clearing this forces changeBackground to draw the same item again on resume.
            lastContent = null;
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
            // Posts the last scheduled update again, so the header and preview of the last
            // selected item return 500 ms after resuming.
            handler.postDelayed(updateBackground, 500);
        }

        /**
         * Stops and releases the current player. The preview view is hidden 500 ms later, even
         * when no player exists.
         */
        private void stopPlayer() {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
                player.release();
            }
            binding.previewPlayer.postDelayed(() -> binding.previewPlayer.setVisibility(View.GONE), 500);
        }
    }
}
