/*
 * Shows the stored languages as a single row of focusable cards and lets the user toggle which are
 * selected, keeping between one and MAX_LANGUAGE_COUNT of them. The list is parsed from a JSON
 * preference into Language objects. Each click re-reads that preference, checks the count limit,
 * flips the clicked card's flag and check mark, then writes back both the full JSON list and a
 * comma-joined string of the selected short codes. LanguageCardPresenter builds and binds
 * LanguageItemView cards, and GridPresenter sets the column count to the number of languages so
 * all cards sit in one row.
 */
package calvonex.skie.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import calvonex.skie.R;
import calvonex.skie.databinding.LanguageFragmentBinding;
import calvonex.skie.model.Language;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.language.TLanguageActivity;

import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

public class LanguageFragment extends VerticalGridSupportFragment {
    /**
     * Upper bound on selected languages: canAddLanguage refuses an add once exactly this many are
     * selected.
     */
    public static final int MAX_LANGUAGE_COUNT = 4;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayObjectAdapter arrayObjectAdapter;
    /**
     * Static, so it is shared by every instance; this class only ever sets it to true, after each
     * accepted toggle.
     */
    public static boolean languageUpdated;
    private Activity activity;
    private LanguageFragmentBinding binding;
    /**
     * The latest parse of the stored languages; it is replaced with a fresh parse on every click,
     * so its objects are never the ones held by the adapter.
     */
    private List<Language> prefLanguages;

    public static LanguageFragment newInstance() {
        return new LanguageFragment();
    }

    public static void languageUpdated(boolean updated) {
        languageUpdated = updated;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        // The column count comes from this first parse, so the grid has one column per stored
        // language and every card fits in one row.
        prefLanguages = Arrays.asList(new Gson().fromJson(Preference.getLanguages(), Language[].class));
        setGridPresenter(new GridPresenter(prefLanguages.size(), FocusHighlight.ZOOM_FACTOR_SMALL));
        setAdapter(arrayObjectAdapter = new ArrayObjectAdapter(new LanguageCardPresenter()));
        initListener();
        loadRows();
    }

    /**
     * Rebuilds the card list from the preference with selected languages first.
     */
    public void loadRows() {
        prefLanguages = Arrays.asList(new Gson().fromJson(Preference.getLanguages(),Language[].class));
        // Comparing t1 against language reverses the order, so true sorts before false; the sort
        // is stable, so each group keeps its stored order, e.g. [A off, B on, C off, D on] becomes
        // [B, D, A, C].
        prefLanguages.sort((language, t1) -> Boolean.compare(t1.isSelected(), language.isSelected()));
        // Inserts at the front of the adapter and does not clear what is already there.
        arrayObjectAdapter.addAll(0, prefLanguages);
    }

    private void initListener() {

        // The key listener is attached only for this host because it reaches into
        // TLanguageActivity's binding for the save button.
        if(activity instanceof TLanguageActivity){
            // Runs each time a card gains selection and replaces any key listener already set on
            // that card's view.
            setOnItemViewSelectedListener(((itemViewHolder, item, rowViewHolder, row) -> {
                if(itemViewHolder!=null && activity!=null){
                    // DPAD down from a card moves focus to the save button
                    itemViewHolder.view.setOnKeyListener((view, i, keyEvent) -> {
                        if(activity!=null){
                            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                                    && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
                                ((TLanguageActivity)activity).binding.save.requestFocus();
                                // Returning true consumes the key so the grid does not also move
                                // focus; other keys return false and keep normal navigation.
                                return true;
                            }
                        }
                        return false;
                    });
                }
            }));
        }
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (getActivity() != null && item != null) {
                Language language = (Language) item;
                // Re-reads the stored list so the limit checks count the saved selection rather
                // than the adapter's copy.
                prefLanguages = Arrays.asList(new Gson().fromJson(Preference.getLanguages(), Language[].class));
                // A selected item means this click removes it, which must leave at least one
                // selected; otherwise the click adds it, which must stay within the maximum.
                if (language.isSelected()) {
                    if (!canRemoveLanguage())
                        return;
                } else if (!canAddLanguage())
                    return;

                // Flips the adapter's own object, so the card shows the new state when it is
                // rebound.
                language.setSelected(!language.isSelected());
                updateLanguageSelection(itemViewHolder, language);
                // The clicked object and the freshly parsed list are separate objects, so the new
                // state is carried across by matching on the language name.
                updatePrefLanguages(language);
                languageUpdated(true);
            }
        });
    }

    private void updateLanguageSelection(Presenter.ViewHolder itemViewHolder, Language language) {
        LanguageItemView view = (LanguageItemView) itemViewHolder.view;
        // INVISIBLE rather than GONE keeps the check mark's space, so the card layout does not
        // shift on toggle.
        if (language.isSelected()) {
            view.checked.setVisibility(View.VISIBLE);
        } else {
            view.checked.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Copies the new flag onto every entry in prefLanguages whose languageName equals the clicked
     * one, then saves both preferences.
     */
    private void updatePrefLanguages(Language updatedLanguage) {

        for (Language language : prefLanguages) {
            if (language.getLanguageName().equals(updatedLanguage.getLanguageName())) {
                language.setSelected(updatedLanguage.isSelected());
            }
        }

        // Short codes are joined in stored order, e.g. selected codes a and b give "a,b"; with
        // none selected the result is an empty string.
        StringJoiner stringJoiner = new StringJoiner(",");
        prefLanguages.forEach(language->{
            if(language.isSelected()){
                stringJoiner.add(language.getShortCode());
            }
        });

        // The whole list, unselected entries included, is saved so the next parse still produces
        // every card.
        Preference.setLanguages(new Gson().toJson(prefLanguages.toArray(), Language[].class));
        Preference.setQueryLanguages(stringJoiner.toString());

    }

    /**
     * Example: with 4 selected the toast shows and false is returned; with 3 it returns true, so
     * clicks alone never push the count past 4.
     */
    private boolean canAddLanguage() {
        int count = 0;
        for (Language language : prefLanguages) {
            if (language.isSelected())
                count++;
        }

        // Set on every add attempt, including one refused just below.
        Config.language_selected = true;
        if (count == MAX_LANGUAGE_COUNT) {
            Toast.makeText(getActivity(), "You can select only " + MAX_LANGUAGE_COUNT + " language", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Example: with one language selected, clicking it is refused; with two it is allowed and
     * leaves one.
     */
    private boolean canRemoveLanguage() {
        int count = 0;
        for (Language language : prefLanguages) {
            if (language.isSelected())
                count++;
        }

        if (count == 1) {
            Toast.makeText(getActivity(), "You should select at-least one language", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Creates and binds LanguageItemView cards for the grid adapter; leanback recycles the view
     * holders between items.
     */
    public static class LanguageCardPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            LanguageItemView cardView = new LanguageItemView(context);

            return new ViewHolder(cardView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            LanguageItemView itemView = (LanguageItemView) viewHolder.view;

            Language language = (Language) item;
            // The target sets the image as a background, not as the ImageView source. It is bound
            // to the view, so a new load for a recycled card cancels the earlier one.
            Glide.with(itemView.getContext()).load(language.getLogoUrl()).into(new CustomViewTarget<ImageView, Drawable>(itemView.languageImage) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    itemView.languageImage.setBackground(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {

                }
            });

            // The check mark is set from the item's flag on every bind, so a recycled card drops
            // the previous language's state.
            if (language.isSelected()) {
                itemView.checked.setVisibility(View.VISIBLE);
            } else {
                itemView.checked.setVisibility(View.INVISIBLE);
            }

            itemView.name.setText(language.getLanguageName());
            // Config.startAnimation on bind is paired with Config.endAnimation on unbind for the
            // same view.
            Config.startAnimation(itemView);
        }


        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            Config.endAnimation(viewHolder.view);
        }
    }

    /**
     * Card with a logo image, a check mark and a name, whose image size is derived from the screen
     * width.
     */
    public static class LanguageItemView  extends BaseCardView {
        private final ImageView languageImage;
        private ImageView checked;
        public final TextView name;

        public LanguageItemView(Context context) {
            super(context);

            // Inflates into this card as the parent, so the views found below are its children and
            // languageImage already has layout params from the layout.
            LayoutInflater.from(getContext()).inflate(R.layout.language_card_item, this);

            setFocusable(true);
            languageImage = findViewById(R.id.language_image);
            checked = findViewById(R.id.language_check);
            name = findViewById(R.id.name);
            setImageHeight();
        }

        private void setImageHeight() {
            int widthStage = 50;
            double proportion = 5.6;

            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // The cast truncates the quotient before 30 is subtracted; height is width plus half
            // of it, e.g. a 1920 px screen gives 1920/5.6 = 342.86, then 342 - 30 = 312 wide and
            // 312 + 156 = 468 high.
            int width = (int) (displayMetrics.widthPixels / proportion) - 30;
            int height = (width * widthStage / 100) + width;

            languageImage.getLayoutParams().width = width;
            languageImage.getLayoutParams().height = height;
        }
    }

    public static class GridPresenter extends VerticalGridPresenter {

        public int columnCount;

        public GridPresenter(int columnCount,int zoomFactor) {
            // The false argument turns off the focus dimmer; only the zoom highlight is used.
            super(zoomFactor,false);
            this.columnCount = columnCount;
        }

        @Override
        protected void initializeGridViewHolder(ViewHolder vh) {
            // Column count, shadows and 10 px item spacing are applied before the superclass
            // initializes the grid view holder.
            setNumberOfColumns(columnCount);
            setShadowEnabled(false);
            vh.getGridView().setItemSpacing(10);
            super.initializeGridViewHolder(vh);
        }
    }
}
