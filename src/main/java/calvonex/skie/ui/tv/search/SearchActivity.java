/*
 * Shows the TV search screen by attaching a SearchUiFragment to the layout's fragment container
 * and passing on-screen keyboard clicks to it. Each public method takes the clicked View, as a
 * layout onClick handler does, and triggers one fragment action: clearing the text, running the
 * search, appending a space or appending the clicked key's label.
 */
package calvonex.skie.ui.tv.search;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import calvonex.skie.databinding.ActivityTvSearchBinding;
import calvonex.skie.ui.tv.fragment.search.SearchUiFragment;

public class SearchActivity extends AppCompatActivity {

    private ActivityTvSearchBinding binding;
    private SearchUiFragment searchUiFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTvSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The fragment is added on the first onCreate and found again after recreation; the
        // forwarding methods below assume this field is set first.
        if (savedInstanceState == null) {
            searchUiFragment = SearchUiFragment.newInstance();

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(binding.fragmentContainer.getId(), searchUiFragment)
                    .commit();
        } else
            searchUiFragment = (SearchUiFragment) getSupportFragmentManager().findFragmentById(binding.fragmentContainer.getId());

    }

    /**
     * Clears the query held by the fragment; the clicked view itself is not used.
     */
    public void removeText(View view) {
        searchUiFragment.removeText();
    }

    public void searchContents(View view) {
        searchUiFragment.searchContents();
    }

    public void addSpace(View view) {
        searchUiFragment.appendText(" ");
    }

    /**
     * The clicked view must be an AppCompatButton or the cast throws. Its label is the text
     * appended, so one handler serves every letter key: a button labelled "K" appends "K".
     */
    public void addText(View view) {
        AppCompatButton appCompatButton = (AppCompatButton) view;
        searchUiFragment.appendText(appCompatButton.getText());
    }
}
