/*
 * Shows the detail screen for one content item passed as JSON in the "content" extra: banner,
 * provider logo, title, description and metadata. Below these it lists seasons of episodes when
 * the item has episodes, or recommendations otherwise. After a 100 ms delay it fetches one of
 * these lists, wraps it as ContentResponse entries and pushes it into PlayerViewModel. The
 * observer from getVodUpdateObserver then rebuilds the rows. Season and audio-language pickers
 * share one adapter class that writes the activity's selectedPosition and selectedLanguageKey, and
 * play hands the chosen key on to playback.
 */
package calvonex.skie.ui.mobile.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;
import calvonex.skie.adapter.DetailRecyclerAdapter;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityDetailBinding;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.model.Queries;
import calvonex.skie.view_model.PlayerViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MDetailActivity extends AppCompatActivity {
    /**
     * Runs every delayed step on the main thread. removeCallbacksAndMessages(null) in
     * onBackPressed and onDestroy drops whatever is still queued at that moment.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityDetailBinding binding;

    /**
     * Serializes the item with Config.gson so onCreate can rebuild it from the "content" extra.
     */
    public static void start(Context context, ContentResponse.Data content) {
        Intent intent = new Intent(context, MDetailActivity.class);
        intent.putExtra("content", Config.gson.toJson(content, ContentResponse.Data.class));
        context.startActivity(intent);
    }

    /**
     * Index into episodesResponseList of the season now shown. The season adapter reads it to
     * highlight its row.
     */
    private int selectedPosition;
    /**
     * Seasons from the episodes request. It stays null until that reply arrives and is never set
     * for content without episodes.
     */
    private List<ContentResponse> episodesResponseList;
    private Call<List<ContentResponse>> episodesCall;
    private Call<List<ContentResponse.Data>> recCall;
    private PlayerViewModel playerViewModel;
    /**
     * Display name and key of the chosen audio language. play passes the key on, and the language
     * list compares the name to highlight a row.
     */
    private String selectedLanguage;
    private String selectedLanguageKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        playerViewModel = new ViewModelProvider(this).get(PlayerViewModel.class);
        // The observer is registered before anything is fetched, so it sees each list later pushed
        // through updateSeasonContent.
        playerViewModel.getSeasonsContent().observe(this, getVodUpdateObserver());

        Bundle bundle = getIntent().getExtras();
        // Without extras, only the inflated layout is shown and nothing is fetched.
        if (bundle == null) return;

        // Expects the JSON written by start.
        ContentResponse.Data content = Config.gson.fromJson(bundle.getString("content"), ContentResponse.Data.class);

        RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Waits until the banner is ready and sizes the provider logo at 30% of the banner
                // view's height at that moment. For example, a 400 px banner gives a 120 x 120 px
                // logo.
                if (content.getProviderLogo() != null) {
                    int size = (binding.contentImage.getHeight() * 30) / 100;
                    Glide.with(MDetailActivity.this)
                            .load(content.getProviderLogo())
                            .override(size, size)
                            .into(binding.providerImage);
                }
                // Returning false lets Glide still place the banner into its view.
                return false;
            }
        };

        Glide.with(this)
                .load(content.getBanner())
                .addListener(requestListener)
                .into(binding.contentImage);

        binding.contentImage.setVisibility(View.VISIBLE);

        // Only non-series items get a direct play action; for a series, the card is made
        // unclickable.
        if (!content.isWebSeries()) {
            binding.playContent.setVisibility(View.VISIBLE);
            binding.playContentCard.setOnClickListener(v -> Config.play(MDetailActivity.this, content));
        } else
            binding.playContentCard.setClickable(false);
        if (content.isWebSeries())
            binding.contentName.setText(content.getShowsTitle());
        else
            binding.contentName.setText(content.getTitle());

        // Selecting the title lets a marquee ellipsize scroll it.
        binding.contentName.setSelected(true);
        binding.contentDescription.setText(content.getDescription());
        binding.info.setText(Config.getMobileContentMeta(content));

        // Posted 100 ms later on the shared handler, so leaving the screen before then cancels the
        // fetch entirely.
        handler.postDelayed(() -> {
            if (content.hasEpisodes()) {
                String language = content.getLanguage();
                // The field holds comma-separated language keys. For a web series, the first key
                // becomes the default, and the picker appears only with two or more. For example,
                // "a,b" selects "a" and shows two buttons. Other content leaves
                // selectedLanguageKey null.
                String[] languages = language.split(",");

                if (content.isWebSeries()) {
                    if (languages.length >= 1) {
                        selectedLanguageKey = languages[0];
                        selectedLanguage = Config.getLanguageNameByKey(selectedLanguageKey);
                    }
                    if (languages.length > 1) {
                        binding.audioLanguages.setVisibility(View.VISIBLE);
                        initAudioLanguageRecycler(languages);
                    }
                }

                // Looks episodes up by the show title and the getScType value.
                Queries queries = new Queries(content.getShowsTitle(), content.getScType());
                HttpClient.getEpisodesContent(queries).enqueue(new Callback<List<ContentResponse>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ContentResponse>> call, @NonNull Response<List<ContentResponse>> response) {
                        if (response.body() != null) {
                            episodesResponseList = response.body();

                            // An empty season list pushes nothing to the view model, so the
                            // progress loader stays visible.
                            if (episodesResponseList.size() <= 0)
                                return;

                            int seasonSize = episodesResponseList.size();
                            selectedPosition = 0;

                            // The season picker appears only with two or more seasons. It reuses
                            // RecyclerAudioLanguageAdapter through the list constructor, which
                            // switches the adapter into season mode.
                            if (episodesResponseList.size() > 1) {
                                binding.selectSeason.setVisibility(View.VISIBLE);

                                RecyclerView recyclerView = findViewById(R.id.season_recycler);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(MDetailActivity.this, RecyclerView.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                RecyclerAudioLanguageAdapter seasonAdapter = new RecyclerAudioLanguageAdapter(episodesResponseList);
                                recyclerView.setAdapter(seasonAdapter);

                                binding.selectSeason.setOnClickListener(v -> binding.seasonLayout.setVisibility(View.VISIBLE));
                                binding.cancel.setOnClickListener(v -> binding.seasonLayout.setVisibility(View.GONE));
                            }

                            // Shows the first season, since selectedPosition was just reset to 0.
                            updateSeason();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ContentResponse>> call, @NonNull Throwable t) {

                        t.printStackTrace();
                    }
                });
            } else {
                Queries queries = new Queries(content.getContentId());
                HttpClient.getRecommendationsContent(queries).enqueue(new Callback<List<ContentResponse.Data>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<ContentResponse.Data>> call, @NonNull Response<List<ContentResponse.Data>> response) {
                        if (response.body() != null) {
                            // Recommendations are wrapped as a single season titled
                            // "Recommendations". The observer checks that exact title to switch to
                            // the grid layout.
                            ContentResponse contentResponse = new ContentResponse();
                            contentResponse.setSeason("Recommendations");
                            contentResponse.setData(response.body());

                            List<ContentResponse> responseList = new ArrayList<>();
                            responseList.add(contentResponse);

                            // Uses the same 100 ms delay as updateSeason. It is dropped if the
                            // handler is cleared before it fires.
                            handler.postDelayed(() -> playerViewModel.updateSeasonContent(responseList), 100);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ContentResponse.Data>> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
            }
        }, 100);
    }

    /**
     * Pushes only the selected season, so the rows show one season at a time. It reads
     * episodesResponseList and selectedPosition, so it can only run after the episodes reply has
     * filled them.
     */
    private void updateSeason() {
        binding.seasonLayout.setVisibility(View.GONE);

        List<ContentResponse> responseList = new ArrayList<>();
        responseList.add(episodesResponseList.get(selectedPosition));

        handler.postDelayed(() -> playerViewModel.updateSeasonContent(responseList), 100);
    }

    private void initAudioLanguageRecycler(String[] languages) {
        RecyclerView recyclerView = findViewById(R.id.audio_languages_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerAudioLanguageAdapter audioLanguageAdapter = new RecyclerAudioLanguageAdapter(languages);
        recyclerView.setAdapter(audioLanguageAdapter);
    }

    private Observer<List<ContentResponse>> getVodUpdateObserver() {
        return list -> {
            if (list == null) return;

            binding.progressLoader.setVisibility(View.GONE);

            // Rows are rebuilt from scratch on each emission, so a season switch replaces the
            // previous header and list.
            binding.rowRecycler.removeAllViews();

            for (ContentResponse seasonContent : list) {
                // A season with no contents adds neither a header nor a list.
                if (seasonContent.getContents().size() <= 0) continue;

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                MaterialTextView headerText = (MaterialTextView) getLayoutInflater().inflate(R.layout.header_text, null);
                headerText.setLayoutParams(layoutParams);
                headerText.setTextSize(20.0f);
                headerText.setText(seasonContent.getSeason());
                binding.rowRecycler.addView(headerText);

                List<ContentResponse.Data> contents = seasonContent.getContents();

                RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.recycler_view, null);
                // Recommendations get a three-column grid capped at 21 items, which is seven full
                // rows. Seasons get a vertical list of every item. subList returns a view over the
                // original list, not a copy.
                if (seasonContent.getSeason().equals("Recommendations")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    if (seasonContent.getContents().size() > 21)
                        contents = seasonContent.getContents().subList(0, 21);
                } else
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

                // Changes only the left padding to 10 px and keeps the other three.
                recyclerView.setPadding(10, recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                DetailRecyclerAdapter detailRecyclerAdapter = new DetailRecyclerAdapter(this, contents, recyclerView.getLayoutManager());
                recyclerView.setAdapter(detailRecyclerAdapter);
                recyclerView.scheduleLayoutAnimation();
                binding.rowRecycler.addView(recyclerView);
            }
        };
    }

    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * goBack routes through here, so both the button and system back clear pending posts before
     * leaving.
     */
    @Override
    public void onBackPressed() {
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * selectedLanguageKey is null when the delayed step set no default, and it is passed on as it
     * is.
     */
    public void play(ContentResponse.Data content) {

        Bundle bundle = new Bundle();
        bundle.putString("selectedLanguageKey", selectedLanguageKey);
        Config.play(this, content, bundle);
    }

    /**
     * Serves one of two lists, depending on which constructor ran: language keys when languages is
     * set, seasons when it is null. Binding and counting both branch on that same null test.
     */
    private class RecyclerAudioLanguageAdapter extends RecyclerView.Adapter<RecyclerAudioLanguageAdapter.TextItemHolder> {

        private List<String> languages;
        private List<ContentResponse> episodesResponseList;

        public RecyclerAudioLanguageAdapter(String[] languages) {
            this.languages = Arrays.asList(languages);
        }

        public RecyclerAudioLanguageAdapter(List<ContentResponse> episodesResponseList) {
            this.episodesResponseList = episodesResponseList;
        }

        @NonNull
        @Override
        public TextItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.signle_text_item, parent, false);
            return new TextItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TextItemHolder holder, int position) {
            if (languages == null) {
                // The row whose index equals selectedPosition gets the primary color; every other
                // row is white.
                if (position == selectedPosition)
                    holder.title.setTextColor(ContextCompat.getColor(holder.title.getContext(), R.color.primary));
                else
                    holder.title.setTextColor(Color.WHITE);

                ContentResponse response = episodesResponseList.get(position);
                String title = response.getSeason();
                // Cuts everything before the character that precedes "eason". For example, in "My
                // Show Season 2", "eason" starts at 9, so substring(8) gives "Season 2". When
                // "eason" is missing or starts at 0, the title is left whole.
                int indexOfSeason = title.indexOf("eason");
                if (indexOfSeason >= 1) {
                    title = title.substring(indexOfSeason - 1);
                }
                holder.title.setText(title);

                holder.title.setOnClickListener(v -> {
                    // these steps will update selected season

                    selectedPosition = position;

                    updateSeason();
                    // Rebinds every row so the highlight moves to the new selection.
                    notifyDataSetChanged();

                });

            } else {
                String language = languages.get(position);
                String languageName = Config.getLanguageNameByKey(language);
                // Highlights by display name rather than by key, so keys that map to the same name
                // highlight together.
                if (languageName.equals(selectedLanguage))
                    holder.title.setTextColor(ContextCompat.getColor(holder.title.getContext(), R.color.primary));
                else
                    holder.title.setTextColor(Color.WHITE);
                holder.title.setText(languageName);

                holder.title.setOnClickListener(v -> {
                    selectedLanguageKey = language;
                    selectedLanguage = languageName;
                    // Choosing a language only updates the two fields and the highlight. Nothing
                    // reloads until play reads the key.
                    notifyDataSetChanged();
                });

            }
        }

        @Override
        public int getItemCount() {
            if (languages == null)
                return episodesResponseList.size();
            else
                return languages.size();
        }

        public class TextItemHolder extends RecyclerView.ViewHolder {
            private final MaterialButton title;

            public TextItemHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.single_title);
            }
        }
    }
}
