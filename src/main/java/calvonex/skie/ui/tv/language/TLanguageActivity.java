/*
 * Fetches the language list and stores it through Config.initLanguages before it adds
 * LanguageFragment to languageFrame, so the fragment is created only after the list is in place.
 * The save button checks the selection stored in Preference. It marks languages as added and then
 * opens TMainActivity on a fresh task.
 */
package calvonex.skie.ui.tv.language;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.config.LanguageFragment;
import calvonex.skie.databinding.ActivityTvLanguageBinding;
import calvonex.skie.model.Language;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.main.TMainActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * TV language choice: loads the languages, shows them in LanguageFragment, and on save opens the
 * main screen. The fragment reads the public binding to move focus to the save button.
 */
public class TLanguageActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate before the request is sent, so it is already set when the callback or
     * the fragment reaches it.
     */
    public ActivityTvLanguageBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTvLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        HttpClient.getLanguage().enqueue(new Callback<List<Language>>() {
            @Override
            public void onResponse(@NonNull Call<List<Language>> call, @NonNull Response<List<Language>> response) {
                // An unsuccessful response leaves languageFrame empty. Save is still checked only
                // against whatever selection Preference already holds.
                if (response.isSuccessful()) {
                    Config.initLanguages(response.body());
                    getSupportFragmentManager().beginTransaction()
                            .replace(binding.languageFrame.getId(), LanguageFragment.newInstance())
                            .commit();
                }
            }

            // A network failure is dropped: no message and no retry, and the frame stays empty.
            @Override
            public void onFailure(@NonNull Call<List<Language>> call, @NonNull Throwable t) {

            }
        });

        binding.save.setOnClickListener(view -> {
            // LanguageFragment stores the selection on every toggle; saving needs at least one.
            if (Preference.getQueryLanguages() == null || Preference.getQueryLanguages().isEmpty()) {
                Toast.makeText(this, "Please select any language", Toast.LENGTH_SHORT).show();
                return;
            }
            Preference.setLanguageAdded(true);
            Intent intent = new Intent(this, TMainActivity.class);
            // CLEAR_TASK only takes effect together with NEW_TASK. Together they start the main
            // screen on a new task with nothing below it, so Back from there does not return to
            // this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
