/*
 * Fetches the language list from the server and passes it to Config.initLanguages, then builds a
 * three-column grid from the languages read back through Preference. The Save button applies the
 * chosen languages through the adapter. What happens next depends on the host activity: inside
 * TLanguageActivity it starts TMainActivity fresh if the language changed and then finishes, and
 * in any other host it goes back. Inside TMainActivity, pressing D-pad left on Save opens the main
 * menu.
 */
package calvonex.skie.ui.tv.fragment.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.LanguageFragmentBinding;
import calvonex.skie.model.Language;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.adapter.LanguageGridAdapter;
import calvonex.skie.ui.tv.language.TLanguageActivity;
import calvonex.skie.ui.tv.main.TMainActivity;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LanguageFragment extends Fragment {

    public static LanguageFragment newInstance() {
        return new LanguageFragment();
    }

    private LanguageFragmentBinding binding;

    private FragmentActivity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The root view is returned at once while the grid stays empty, because the grid is only
        // filled when the language request below comes back.
        binding = LanguageFragmentBinding.inflate(getLayoutInflater(), container, false);
        activity = getActivity();
        // initBinding is called only from a successful response, so a failed call or a non-2xx
        // reply leaves the grid unbuilt and the Save button without listeners.
        HttpClient.getLanguage().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(@NonNull Call<List<Language>> call, @NonNull Response<List<Language>> response) {
                if (response.isSuccessful()) {
                    // initBinding reads the list from Preference.getLanguages() rather than from
                    // this response body, so this call must run first.
                    Config.initLanguages(response.body());
                    initBinding();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Language>> call, @NonNull Throwable t) {
            }
        });

        return binding.getRoot();
    }

    private void initBinding() {
        // The stored JSON is parsed as an array, and Arrays.asList wraps it in a fixed-size list
        // for the adapter.
        List<Language> languages = Arrays.asList(Config.gson.fromJson(Preference.getLanguages(), Language[].class));
        binding.languageRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        LanguageGridAdapter adapter = new LanguageGridAdapter(activity, languages);
        binding.languageRecycler.setAdapter(adapter);
        binding.languageRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.recycler_animation));

        // Only the main activity has a side menu, so only there does D-pad left on Save open it;
        // returning true consumes the press so focus does not also move.
        if (activity instanceof TMainActivity) {
            binding.save.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    ((TMainActivity) activity).expandMenu();
                    return true;
                }
                return false;
            });
        }

        binding.save.setOnClickListener(v -> {
            // The && short-circuits: isLanguageAdded is checked only after applyLanguage returns
            // true, and if either is false the screen stays open.
            if (adapter.applyLanguage() && Preference.isLanguageAdded()) {
                if (activity instanceof TLanguageActivity) {
                    if (adapter.isLanguageChanged()) {
                        Intent intent = new Intent(activity, TMainActivity.class);
                        // NEW_TASK with CLEAR_TASK drops the existing task, so the main screen is
                        // rebuilt under the new language.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    // The language screen finishes whether or not the language changed; a restart
                    // happens only on a change.
                    activity.finish();
                } else {
                    activity.onBackPressed();
                }
            }
        });

    }
}
