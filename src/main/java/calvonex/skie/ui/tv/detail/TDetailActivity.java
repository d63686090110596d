/*
 * Shows the detail screen for one content item, which is passed in as JSON under the extra
 * "content". onCreate fills in the title, description and banner, then fetches either the episode
 * lists grouped by season or a recommendation list. After a 100 ms delay it adds a DetailFragment
 * into the seasonsFragment container. For web series, the play button is hidden and an
 * audio-language picker is built from the item's comma-separated language field; the key picked
 * there is passed on by startPlay. DetailFragment shows a season row with an episode row below it
 * that follows the focused season, or a single shuffled Recommendations row. Focusing an episode
 * calls back into updateBackground to swap the header.
 */
package calvonex.skie.ui.tv.detail;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityTvDetailBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.model.Queries;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.presenter.ContentPresenter;
import calvonex.skie.view_model.ContentViewModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TDetailActivity extends AppCompatActivity {

    /**
     * selectedLanguageKey holds the raw key from the content's language field and selectedLanguage
     * its display name from Config.getLanguageNameByKey. Both start as the first listed language
     * and later change through the audio picker.
     */
    private String selectedLanguageKey, selectedLanguage;
    private ActivityTvDetailBinding binding;
    private ContentResponse.Data content;
    /**
     * Main-thread handler that runs the delayed fragment load and the debounced background change.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the last scheduled background change so updateBackground can cancel it; it starts as a
     * no-op so the first removeCallbacks has something to remove.
     */
    private Runnable updateBackground = () -> {
    };

    /**
     * Serializes the item with Config.gson into the "content" extra that onCreate parses back;
     * onCreate reads extras without a null check, so this is the expected way in.
     */
    public static void start(Context context, ContentResponse.Data resData) {
        Intent starter = new Intent(context, TDetailActivity.class);
        starter.putExtra("content", Config.gson.toJson(resData, ContentResponse.Data.class));
        context.startActivity(starter);
    }

    /**
     * Hands the content URL to whatever app handles a VIEW intent, without opening this screen.
     */
    public static void startIntent(Context context, ContentResponse.Data resData) {
        Intent starter = new Intent(Intent.ACTION_VIEW, Uri.parse(resData.getUrl()));
        context.startActivity(starter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTvDetailBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        content = new Gson().fromJson(extras.getString("content"), ContentResponse.Data.class);

        changeBackground(content);

        if (content.hasEpisodes()) {

            // The language field is comma-separated; for example "hi,en" gives ["hi","en"], and
            // "hi" becomes the default selection.
            String[] languages = content.getLanguage().split(",");

            if (content.isWebSeries()) {

                binding.play.setVisibility(View.GONE);

                if (languages.length > 0) {

                    // The assignment inside the call sets the key and then its display name in one
                    // step.
                    selectedLanguage = Config.getLanguageNameByKey(selectedLanguageKey = languages[0]);
                    binding.selectAudio.setText(selectedLanguage);
                    binding.selectAudio.setVisibility(View.VISIBLE);

                    // Rebinding before showing the picker moves the highlight and focus to the
                    // current selection.
                    binding.selectAudio.setOnClickListener(v -> {
                        if (binding.audioLanguagesRecycler.getAdapter() != null) {
                            binding.audioLanguagesRecycler.getAdapter().notifyDataSetChanged();
                        }
                        binding.audioLayout.setVisibility(View.VISIBLE);
                    });

                    initAudioLanguageRecycler(languages);

                } else {
                    binding.selectAudio.setVisibility(View.GONE);
                }

            } else {
                binding.selectAudio.setVisibility(View.GONE);
            }

            // Episodes are requested by show title and type. Nothing is shown on failure, so the
            // fragment container stays invisible.
            HttpClient.getEpisodesContent(new Queries(content.getShowsTitle(), content.getScType())).enqueue(new Callback<List<ContentResponse>>() {
                @Override
                public void onResponse(@NonNull Call<List<ContentResponse>> call, @NonNull Response<List<ContentResponse>> response) {
                    if (response.body() != null) {
                        // Passing only the season list puts DetailFragment in season mode; the
                        // recommendation branch below passes only the flat list instead.
                        handler.postDelayed(() -> {
                            DetailFragment detailFragment = new DetailFragment(binding, response.body(), null);
                            loadFragment(detailFragment);
                        }, 100L);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<ContentResponse>> call, @NonNull Throwable throwable) {
                }
            });

        } else {

            HttpClient.getRecommendationsContent(new Queries(content.getContentId())).enqueue(new Callback<List<ContentResponse.Data>>() {
                @Override
                public void onResponse(@NonNull Call<List<ContentResponse.Data>> call, @NonNull Response<List<ContentResponse.Data>> response) {
                    if (response.body() != null) {
                        handler.postDelayed(() -> {
                            DetailFragment detailFragment = new DetailFragment(binding, null, response.body());
                            loadFragment(detailFragment);
                        }, 100L);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<ContentResponse.Data>> call, @NonNull Throwable throwable) {
                }
            });

        }

        binding.play.setOnClickListener(v -> startPlay(content));
        // Kept invisible until DetailFragment's alignRow animates it in after its rows are filled.
        binding.seasonsFragment.setVisibility(View.INVISIBLE);
        focusButton();
    }

    private void loadFragment(DetailFragment detailFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss does not throw if the activity state was already saved by the
        // time the delayed network callback runs.
        transaction.add(binding.seasonsFragment.getId(), detailFragment).commitAllowingStateLoss();
    }

    /**
     * Play is GONE for web series, so focus falls back to the audio button; DetailFragment also
     * calls this when UP is pressed on its first row.
     */
    private void focusButton() {
        if (binding.play.getVisibility() == View.VISIBLE) {
            binding.play.requestFocus();
        } else {
            binding.selectAudio.requestFocus();
        }
    }

    private void startPlay(ContentResponse.Data data) {
        Bundle bundle = new Bundle();
        // The language key is passed only once both key and name are set, which in this file
        // happens only on the web-series path.
        if (selectedLanguageKey != null && selectedLanguage != null) {
            bundle.putString("selectedLanguageKey", selectedLanguageKey);
        }
        // On a TV device, native-method content opens in an external app through a VIEW intent;
        // "WS" items use the URL for the chosen language key, and others use the default URL.
        if (data.isNativeMethod() && Preference.isTvDevice()) {
            String dataUrl;
            if (data.getScType().equals("WS")) {
                dataUrl = data.getUrl(selectedLanguageKey);
            } else {
                dataUrl = data.getUrl();
            }
            if (dataUrl != null) {
                try {
                    // These flags start the target as a new task, bring an existing instance to
                    // the front, and keep it out of recents.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                } catch (ActivityNotFoundException e) {
                    // No app can open the link; send the user to the store page instead
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.graymatrix.did")));
                    } catch (ActivityNotFoundException noStore) {
                        Toast.makeText(this, "No Video Available", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(this, "No Video Available", Toast.LENGTH_LONG).show();
            }
        } else {
            // Every other case goes to Config.play, with the bundle carrying the selected language
            // key when one is set.
            Config.play(this, data, bundle);
        }
    }

    private void initAudioLanguageRecycler(String[] languages) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.audioLanguagesRecycler.setLayoutManager(layoutManager);
        RecyclerAudioLanguageAdapter adapter = new RecyclerAudioLanguageAdapter(languages);
        binding.audioLanguagesRecycler.setAdapter(adapter);
    }

    /**
     * Debounces background changes: each call cancels the pending change and schedules a new one
     * 500 ms later. If focus passes over three episodes within 500 ms, only the last one is
     * applied.
     */
    private void updateBackground(ContentResponse.Data content) {
        handler.removeCallbacks(updateBackground);
        updateBackground = () -> changeBackground(content);
        handler.postDelayed(updateBackground, 500);
    }

    /**
     * Replaces the stored content before painting. The play button's listener reads that field
     * when clicked, so it starts whichever content was last applied here.
     */
    private void changeBackground(ContentResponse.Data content) {
        setContent(content);

        // Web series show the series title, and other items their own title.
        if (this.content.isWebSeries()) {
            binding.title.setText(this.content.getShowsTitle());
        } else {
            binding.title.setText(this.content.getTitle());
        }

        binding.description.setText(content.getDescription());
        binding.info.setText(Config.getContentMeta(this.content));
        Glide.with(this).load(content.getBanner()).transition(DrawableTransitionOptions.withCrossFade(500)).into(binding.image);
    }

    private void setContent(ContentResponse.Data content) {
        this.content = content;
    }

    /**
     * Writes the picked name back onto the audio button and returns focus there after the picker
     * hides.
     */
    private void closeAudioLayout() {
        binding.audioLayout.setVisibility(View.GONE);
        binding.selectAudio.setText(selectedLanguage);
        binding.selectAudio.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open audio picker first and leaves the screen only when the picker is
        // hidden.
        if (binding.audioLayout.getVisibility() == View.VISIBLE) {
            closeAudioLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Leanback rows fragment. Exactly one of contentResponses and data is expected to be non-null,
     * and that choice decides between a season row plus an episode row, or one Recommendations
     * row.
     */
    public static class DetailFragment extends RowsSupportFragment {

        private TDetailActivity activity;
        /**
         * Last season focused in row 0, so focusing the same season again does not reschedule an
         * episode load.
         */
        private String lastHeader;
        /**
         * Compared by reference in updateRow so the same episode list is not rebuilt.
         */
        List<ContentResponse.Data> lastEpisodes;
        private ContentViewModel mViewModel;
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Pending episode-row load; replaced and cancelled on each season change to debounce
         * loading.
         */
        private Runnable rowRunnable = () -> {
        };
        private ArrayObjectAdapter arrayObjectAdapter;
        private final ActivityTvDetailBinding binding;
        private final List<ContentResponse> contentResponses;
        private final List<ContentResponse.Data> data;

        public DetailFragment(ActivityTvDetailBinding binding, List<ContentResponse> contentResponses, List<ContentResponse.Data> data) {
            this.binding = binding;
            this.contentResponses = contentResponses;
            this.data = data;
        }

        private void setupGridView() {
            VerticalGridView verticalGridView = getVerticalGridView();
            verticalGridView.setGravity(Gravity.CENTER);
            verticalGridView.setPadding(0, 0, 0, 0);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            activity = (TDetailActivity) getActivity();
            mViewModel = new ViewModelProvider(this).get(ContentViewModel.class);
            // Rebuilds row 0 from the season list and stores season-to-episodes in the view model
            // for later lookup. A repeated season name appears twice in the row, but the map keeps
            // only its last episode list.
            mViewModel.getContent().observe(getViewLifecycleOwner(), contentResponses -> {

                if (arrayObjectAdapter != null) {
                    arrayObjectAdapter.clear();
                }

                HashMap<String, List<ContentResponse.Data>> contentMap = new HashMap<>();

                ArrayObjectAdapter seasonAdapter = new ArrayObjectAdapter(new ContentPresenter.SeasonCardPresenter());
                for (ContentResponse contentRes : contentResponses) {
                    String season = contentRes.getSeason();
                    contentMap.put(season, contentRes.getContents());
                    seasonAdapter.add(season);
                }
                mViewModel.updateContentMap(contentMap);
                arrayObjectAdapter.add(new ListRow(seasonAdapter));
                alignRow();
            });
            setupGridView();
            ContentPresenter.SeasonItemPresenter seasonItemPresenter = new ContentPresenter.SeasonItemPresenter();
            arrayObjectAdapter = new ArrayObjectAdapter(seasonItemPresenter);
            setAdapter(arrayObjectAdapter);
            initListener();
            // Rows are loaded 100 ms after the adapter is set, so arrayObjectAdapter is ready when
            // the observer or the recommendation branch adds to it.
            new Handler(Looper.getMainLooper()).postDelayed(this::loadRows, 100L);
        }

        public void loadRows() {
            updateData(contentResponses, data);
        }

        private void updateData(List<ContentResponse> contentResponses, List<ContentResponse.Data> data) {
            // Season data goes through the view model so the observer builds the rows. Otherwise
            // the recommendation list is shuffled in place and shown under a "Recommendations"
            // header.
            if (contentResponses != null) {
                mViewModel.setContent(contentResponses);
            } else {
                Collections.shuffle(data);
                ArrayObjectAdapter contentAdapter = new ArrayObjectAdapter(new ContentPresenter.SeasonCardPresenter());
                ListRow listRow = new ListRow(new HeaderItem("Recommendations"), contentAdapter);
                contentAdapter.addAll(0, data);
                arrayObjectAdapter.add(listRow);
            }
            alignRow();
        }

        /**
         * Waits 200 ms after rows are added, then animates and shows the container that onCreate
         * left invisible.
         */
        private void alignRow() {
            handler.postDelayed(() -> {
                Config.startTranslateAnimation(binding.seasonsFragment);
                binding.seasonsFragment.setVisibility(View.VISIBLE);
            }, 200L);
        }

        private void initListener() {

            setOnItemViewSelectedListener((holder, item, rowViewHolder, row) -> {

                if (holder == null) return;
                if (item == null) return;
                if (activity == null) return;

                // Captured at selection time; the key listener below uses it to tell whether UP is
                // pressed on the first row.
                int rowIndex = getMainFragmentRowsAdapter().getSelectedPosition();
                ArrayObjectAdapter rowAdapter = ((ArrayObjectAdapter) ((ListRow) row).getAdapter());
                rowAdapter.indexOf(item);

                if (item instanceof ContentResponse.Data) {
                    ContentResponse.Data content = (ContentResponse.Data) item;
                    // Only items with episodes update the header; other recommendation items leave
                    // it unchanged.
                    if (content.hasEpisodes()) {
                        activity.updateBackground(content);
                    }
                } else {
                    // Items that are not Data are season names from row 0.
                    String season = (String) item;
                    if (season.equals(lastHeader)) return;
                    handler.removeCallbacks(rowRunnable);
                    // Loads a season's episodes 500 ms after it gains focus; moving quickly across
                    // seasons S1, S2 and S3 loads only S3.
                    rowRunnable = () -> updateRow(mViewModel.getContentMap().get(season));
                    handler.postDelayed(rowRunnable, 500);
                    lastHeader = season;
                }

                // The listener is reattached on every selection. UP on row 0 moves focus to the
                // top buttons, because the grid has nothing above it.
                holder.view.setOnKeyListener((v, keyCode, event) -> {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (rowIndex == 0) {
                                activity.focusButton();
                                return true;
                            }
                        }
                    }
                    return false;
                });

            });

            setOnItemViewClickedListener((holder, item, rowViewHolder, row) -> {

                if (holder == null) return;
                if (activity == null) return;
                if (item == null) return;
                // Season names in row 0 are ignored on click.
                if (!(item instanceof ContentResponse.Data)) return;

                ContentResponse.Data content = (ContentResponse.Data) item;

                // Movies go to Config.startVod, and the screen finishes 500 ms later only when
                // canPlayContent is true; all other items go through startPlay with the current
                // language key.
                if (content.isMovie()) {
                    Config.startVod(getActivity(), content);
                    if (content.canPlayContent()) {
                        handler.postDelayed(() -> activity.finish(), 500L);
                    }
                } else {
                    activity.startPlay(content);
                }

            });

        }

        private void updateRow(List<ContentResponse.Data> episodes) {
            if (lastEpisodes == episodes) return;
            ArrayObjectAdapter contentAdapter = new ArrayObjectAdapter(new ContentPresenter.SeasonCardPresenter());
            ListRow listRow = new ListRow(contentAdapter);
            contentAdapter.addAll(0, episodes);

            // Index 1 is the episode row under the seasons row: with one row present it is added,
            // and after that it replaces the one already there.
            if (arrayObjectAdapter.size() > 1) {
                arrayObjectAdapter.replace(1, listRow);
            } else {
                arrayObjectAdapter.add(listRow);
            }

            lastEpisodes = episodes;
        }

    }

    /**
     * Non-static so a click can write the activity's selected language fields and close the
     * picker.
     */
    private class RecyclerAudioLanguageAdapter extends RecyclerView.Adapter<RecyclerAudioLanguageAdapter.AudioLanguageHolder> {

        private final List<String> languages;

        public RecyclerAudioLanguageAdapter(String[] languages) {
            this.languages = Arrays.asList(languages);
        }

        @NonNull
        @Override
        public RecyclerAudioLanguageAdapter.AudioLanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_language_tv_item, parent, false);
            itemView.setFocusable(true);
            return new AudioLanguageHolder(itemView);
        }

        @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
        @Override
        public void onBindViewHolder(@NonNull RecyclerAudioLanguageAdapter.AudioLanguageHolder holder, int position) {

            Context context = holder.itemView.getContext();
            String language = languages.get(position);
            String languageName = Config.getLanguageNameByKey(language);
            holder.title.setText(languageName);

            holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    holder.background.setForeground(ContextCompat.getDrawable(context, R.drawable.selected_language));
                } else {
                    holder.background.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                }
            });

            holder.itemView.setOnClickListener(v -> {
                // Stores the choice, closes the picker and rebinds all items so the highlight
                // moves to the new selection.
                selectedLanguageKey = language;
                selectedLanguage = languageName;
                closeAudioLayout();
                notifyDataSetChanged();
            });

            holder.itemView.setOnKeyListener((v, keyCode, event) -> {
                boolean returns = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consumes UP, DOWN and the outer LEFT and RIGHT so focus cannot leave the
                    // horizontal list; with three languages, RIGHT on position 2 is swallowed.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        returns = true;
                    } else if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        returns = true;
                    } else if (position == languages.size() - 1 && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        returns = true;
                    }
                }
                return returns;
            });

            // The selected language is drawn in the primary color and asks for focus; other
            // languages are drawn in white.
            if (languageName != null && languageName.equals(selectedLanguage)) {
                holder.itemView.requestFocus();
                holder.title.setTextColor(ContextCompat.getColor(holder.title.getContext(), R.color.primary));
            } else {
                holder.title.setTextColor(Color.WHITE);
            }

            if (position == 0) {
                holder.itemView.requestFocus();
            }

        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        public class AudioLanguageHolder extends RecyclerView.ViewHolder {

            private final AppCompatTextView title;
            private final LinearLayout background;

            public AudioLanguageHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.audio_language);
                background = itemView.findViewById(R.id.background);
            }
        }
    }
}
