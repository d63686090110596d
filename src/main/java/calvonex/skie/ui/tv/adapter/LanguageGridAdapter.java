/*
 * Shows a TV grid of languages in which the D-pad center key toggles each item's selected flag,
 * capped at LanguageFragment.MAX_LANGUAGE_COUNT. After every toggle, languageSelectedCount is
 * recounted from the list, and the next selection is checked against the cap using that count.
 * applyLanguage saves the whole list as JSON, plus a comma-joined string of selected short codes,
 * into Preference; clearAllLanguages deselects everything. Key handling treats the grid as three
 * columns wide: position % 3 == 0 is the left edge and positions 0 to 2 are the top row.
 */
package calvonex.skie.ui.tv.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import calvonex.skie.R;
import calvonex.skie.config.Config;
import calvonex.skie.config.LanguageFragment;
import calvonex.skie.model.Language;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.main.TMainActivity;

import java.util.List;

public class LanguageGridAdapter extends RecyclerView.Adapter<LanguageGridAdapter.HomeItemHolder> {

    private final FragmentActivity activity;
    private final List<Language> languageList;
    /**
     * Kept equal to the number of selected items by checkLanguageSelected and clearAllLanguages;
     * it is compared with the cap before a new selection and with zero in applyLanguage.
     */
    private int languageSelectedCount = 0;
    /**
     * Set on every center press, including one refused by the cap, so isLanguageChanged reports
     * true once the user has tried to toggle anything.
     */
    private boolean languageChanged = false;
    /**
     * One Toast is reused so each message replaces the text of the one already showing instead of
     * queueing another.
     */
    private final Toast toast;

    public LanguageGridAdapter(FragmentActivity activity, List<Language> languageList) {
        this.activity = activity;
        this.languageList = languageList;
        toast =  Toast.makeText(activity, "", Toast.LENGTH_LONG);
        // Items may arrive already selected, so the count is seeded from the list rather than
        // starting at zero.
        checkLanguageSelected();

    }

    @NonNull
    @Override
    public HomeItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tv_language_item, parent, false);
        itemView.setFocusable(true);
        return new HomeItemHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull HomeItemHolder holder, int position) {

        Language item = getItem(position);
        holder.name.setText(item.getLanguageName());
        holder.nativeName.setText(item.getNativeName());

        refresh(holder, item);

        // Pointing next-focus-up at the item itself stops focus leaving the top row upward.
        if (position <= 2) {
            holder.itemView.setNextFocusUpId(holder.itemView.getId());
        }

        holder.itemView.setOnKeyListener((v, keyCode, event) -> {

            if (activity instanceof TMainActivity) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        activity.onBackPressed();
                        return true;
                    }

                    // Left-edge column: positions 0, 3, 6 and so on; for example 3 % 3 == 0, so
                    // LEFT there opens the menu instead of moving focus.
                    if (position % 3 == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        ((TMainActivity) activity).expandMenu();
                        return true;
                    }

                    if (position <= 2 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    }

                }

            }

            // Acting on ACTION_UP toggles once per press, even if the key auto-repeats down
            // events.
            if (event.getAction() == KeyEvent.ACTION_UP) {

                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    languageChanged = true;
                    // Only a new selection is refused at the cap; pressing an already selected
                    // item still deselects it and lowers the count.
                    if (languageSelectedCount == LanguageFragment.MAX_LANGUAGE_COUNT && !item.isSelected()) {
                        showMessage("You can select only four languages");
                        return true;
                    }
                    item.setSelected(!item.isSelected());
                    refresh(holder, item);
                    // Recount after the toggle so the next press checks the cap against the new
                    // total.
                    checkLanguageSelected();
                }

            }

            return false;

        });

        holder.itemView.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                holder.background.setForeground(ContextCompat.getDrawable(activity, R.drawable.selected_language));
            } else {

                // Remembers the item that just lost focus so the activity can return focus to it
                // later.
                if (activity instanceof TMainActivity) {
                    ((TMainActivity) activity).setLastFocusView(holder.itemView);
                }

                holder.background.setForeground(new ColorDrawable(ContextCompat.getColor(activity, R.color.transparent)));
            }
        });

        // Each bind of position 0 asks for focus, so the first item is focused when the grid
        // appears.
        if (position == 0) {
            holder.itemView.requestFocus();
        }

    }

    /**
     * Bind does not rerun after a toggle, so this is called both from onBindViewHolder and
     * directly after toggling to repaint text, tick tint and background for the current state.
     */
    private void refresh(HomeItemHolder holder, Language language) {

        int color;

        if (language.isSelected()) {
            color = activity.getColor(R.color.text);
            holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.language_background));
        } else {
            color = activity.getColor(R.color.nav_icon);
            holder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.outline_unselected));
        }

        holder.name.setTextColor(color);
        holder.nativeName.setTextColor(color);
        holder.checked.setBackgroundTintList(ColorStateList.valueOf(color));

    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }

    private void checkLanguageSelected() {

        int selected = 0;
        for (Language language : languageList) {
            if (language.isSelected()) {
                selected++;
            }
        }

        languageSelectedCount = selected;

    }

    private Language getItem(int position) {
        return languageList.get(position);
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearAllLanguages() {
        for (Language item : languageList) {
            item.setSelected(false);
        }
        languageSelectedCount = 0;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public boolean applyLanguage() {
        // With nothing selected, nothing is saved and false tells the caller the apply failed.
        if (languageSelectedCount <= 0) {
            showMessage("Please select any language");
            return false;
        }

        // The whole list, selected and unselected, is stored so each item's flag can be restored
        // later.
        Preference.setLanguages(Config.gson.toJson(languageList.toArray(), Language[].class));
        Preference.setLanguageAdded(true);
        showMessage("Language Updated");

        // Starting from null avoids a leading comma; for example, selected codes en then hi give
        // "en" and then "en,hi".
        String query = null;

        for (Language item : languageList) {
            if (item.isSelected()) {
                if (query == null) {
                    query = item.getShortCode();
                } else {
                    query = String.format("%s,%s", query, item.getShortCode());
                }
            }
        }

        Preference.setQueryLanguages(query);
        return true;

    }

    private void showMessage(String message) {
        toast.setText(message);
        toast.show();
    }

    /**
     * Caches the item's two labels, tick image and background container so binding does not repeat
     * the view lookups.
     */
    public static class HomeItemHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView nativeName;
        private final ImageView checked;
        private final LinearLayout background;

        public HomeItemHolder(View itemView) {

            super(itemView);

            name = itemView.findViewById(R.id.language);
            nativeName = itemView.findViewById(R.id.language_native_name);
            checked = itemView.findViewById(R.id.language_check);
            background = itemView.findViewById(R.id.background);

        }
    }

}
