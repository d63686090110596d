/*
 * Lets the user pick up to four content languages from a grid loaded over the network, then saves
 * the choice and either returns to the caller or restarts the main screen. onCreate fetches the
 * list and passes the body to Config.initLanguages. It then reads the list back from Preference as
 * JSON rather than using the response directly. The nested adapter tracks how many items are
 * selected and recolors tiles on tap. On save it stores both the full list and a comma-joined
 * string of short codes. The save button is wired only after a successful response.
 */
package calvonex.skie.ui.mobile.language;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityLanguageBinding;
import calvonex.skie.model.Language;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.main.MMainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MLanguageActivity extends AppCompatActivity {
    private boolean openMain;
    private ActivityLanguageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Any extras at all, whatever their keys, make this false.
        openMain = getIntent().getExtras() == null;

        // A single snackbar with no text is built up front and shared with the adapter, which sets
        // the text and duration before each show.
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), null, Snackbar.LENGTH_SHORT);
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);

        HttpClient.getLanguage().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(@NonNull Call<List<Language>> call, @NonNull Response<List<Language>> response) {
                if (response.isSuccessful()) {
                    Config.initLanguages(response.body());
                    // The grid is filled from the stored JSON, read after Config.initLanguages has
                    // received the response body.
                    Language languages[] = new Gson().fromJson(Preference.getLanguages(), Language[].class);
                    List<Language> languageList = Arrays.asList(languages);

                    // Three columns, matching the adapter's tile width of a third of the screen.
                    binding.languageRecycler.setLayoutManager(new GridLayoutManager(MLanguageActivity.this, 3));

                    LanguageGridAdapter adapter = new LanguageGridAdapter(MLanguageActivity.this, languageList, snackbar);
                    binding.languageRecycler.setAdapter(adapter);
                    binding.languageRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(MLanguageActivity.this, R.anim.recycler_animation));

                    binding.save.setOnClickListener(view -> {
                        // applyLanguage sets the added flag itself, so whenever it returns true
                        // the second check also passes. With nothing selected it returns false and
                        // the screen stays open.
                        if (adapter.applyLanguage() && Preference.isLanguageAdded()) {
                            // Only a changed code string restarts the main screen in a fresh task.
                            // Otherwise finishing simply returns to the caller.
                            if (adapter.isLanguageChanged()) {
                                Intent intent = new Intent(MLanguageActivity.this, MMainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                MLanguageActivity.this.startActivity(intent);
                            }
                            MLanguageActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Language>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Binds each language to a tile and keeps the selection flags on the Language items
     * themselves. Those flags are both the source for the count and what gets persisted.
     */
    public static class LanguageGridAdapter extends RecyclerView.Adapter<LanguageGridAdapter.HomeItemHolder> {
        private final List<Language> languageList;
        private final Activity activity;
        private final Snackbar snackbar;
        /**
         * Kept equal to the number of selected items by checkLanguageSelected; the click handler
         * stops it from rising past 4.
         */
        private int languageSelectedCount = 0;
        private final int width;
        private final int height;

        /**
         * Captured when the adapter is built, before any save, so isLanguageChanged can compare it
         * with the value applyLanguage stores later.
         */
        private final String currentQueryLanguage = Preference.getQueryLanguages();

        public LanguageGridAdapter(Activity activity, List<Language> languageList, Snackbar snackbar) {
            this.languageList = languageList;
            this.activity = activity;
            this.snackbar = snackbar;
            // Example: on a screen 1080 pixels wide, width is 1080/3 - 20 = 340, and height adds
            // 20 percent, 340 + 68 = 408.
            this.width = (activity.getResources().getDisplayMetrics().widthPixels / 3) - 20;
            this.height = width + (width * 20) / 100;
            // Counts flags the stored list already carries, so the four-language limit also covers
            // items selected on an earlier visit.
            checkLanguageSelected();
        }

        @Override
        public @NonNull
        HomeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HomeItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final HomeItemHolder holder, final int position) {
            final Language item = getItem(position);

            Glide.with(activity).load(item.getLogoUrl()).into(holder.image);
            holder.name.setText(String.format(Locale.getDefault(), "%s", item.getLanguageName()));

            // Every bind resets colors and the check mark, because a recycled holder may still
            // show the previous item's state.
            updateSelectedLanguage(holder, item.isSelected());

            holder.itemView.setOnClickListener(view -> {
                // At four selected, a tap on an unselected tile is refused, while a tap on a
                // selected tile still deselects it.
                if (languageSelectedCount == 4 && !item.isSelected()) {
                    showSnackBar("You can select only four languages");
                    return;
                }

                item.setSelected(!item.isSelected());
                updateSelectedLanguage(holder, item.isSelected());
                // Recounting after each toggle, rather than adding or subtracting, keeps the count
                // from drifting away from the flags.
                checkLanguageSelected();
            });
        }

        private void updateSelectedLanguage(HomeItemHolder holder, boolean select) {
            if (select) {
                holder.name.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
                holder.name.setTextColor(ContextCompat.getColor(activity, R.color.black));
                holder.checked.setVisibility(View.VISIBLE);
            } else {
                holder.name.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
                holder.name.setTextColor(ContextCompat.getColor(activity, R.color.white));
                holder.checked.setVisibility(View.GONE);
            }
        }

        public boolean isLanguageChanged() {
            // A null starting value counts as changed, so a first save always restarts the main
            // screen. The comparison ignores case.
            return currentQueryLanguage == null || !currentQueryLanguage.equalsIgnoreCase(Preference.getQueryLanguages());
        }

        private void checkLanguageSelected() {
            int selectedCount = 0;
            for (Language language : languageList)
                if (language.isSelected())
                    selectedCount += 1;

            languageSelectedCount = selectedCount;
        }

        private Language getItem(int position) {
            return languageList.get(position);
        }

        @Override
        public int getItemCount() {
            return languageList.size();
        }

        public boolean applyLanguage() {
            if (languageSelectedCount > 0) {
                // The whole list is stored, selected items or not, so the flags are there again on
                // the next visit.
                Preference.setLanguages(new Gson().toJson(languageList.toArray(), Language[].class));
                Preference.setLanguageAdded(true);
                showSnackBar("Language Updated");
                // Joins selected short codes in list order with no spaces. For example, selected
                // codes x and y give x,y, and a single selection gives just its code.
                String queryLanguage = null;
                for (Language language : languageList) {
                    if (language.isSelected()) {
                        if (queryLanguage == null) queryLanguage = language.getShortCode();
                        else
                            queryLanguage = String.format("%s,%s", queryLanguage, language.getShortCode());
                    }
                }

                Preference.setQueryLanguages(queryLanguage);
                return true;
            } else {
                showSnackBar("Please select any language");
                return false;
            }
        }

        private void showSnackBar(String message) {
            // The duration is set on every call because the activity built the snackbar with
            // LENGTH_SHORT.
            snackbar.setDuration(1000);
            snackbar.setText(message);
            snackbar.show();
        }

        /**
         * Looks up the three views once per inflated tile. The check view is shown only while its
         * item is selected.
         */
        public class HomeItemHolder extends RecyclerView.ViewHolder {
            private final MaterialTextView name;
            private final ImageView image;
            private final View checked;

            public HomeItemHolder(View itemView) {
                super(itemView);
                this.name = itemView.findViewById(R.id.language);
                this.image = itemView.findViewById(R.id.language_image);
                this.checked = itemView.findViewById(R.id.language_checked);
            }
        }
    }
}
