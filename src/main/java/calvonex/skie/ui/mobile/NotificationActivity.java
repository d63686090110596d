/*
 * Opens from a notification tap and acts on its "type" extra. "External" hands the image URL to
 * another app, and "Internal" shows that URL in the in-app WebView. Any other non-null type
 * fetches the content by content_id and sc_type, then starts live or on-demand playback. With no
 * type it goes to the main screen, or to the language picker when no language has been chosen.
 * Back returns to the splash screen.
 */
package calvonex.skie.ui.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import java.util.Objects;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.model.ContentResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.language.MLanguageActivity;
import calvonex.skie.ui.mobile.main.MMainActivity;
import calvonex.skie.ui.mobile.splash.MSplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Config.initGeckoSession(getApplicationContext());
        // The WebView stays hidden unless the type is "Internal".
        webView = findViewById(R.id.mobilewebview);
        Bundle extras = getIntent().getExtras();
        String type = extras.getString("type");
        String image = extras.getString("image");
        String contentId = extras.getString("content_id");
        String scType = extras.getString("sc_type");
        if (Objects.nonNull(type)) {
            // Matching is case-sensitive; any other string, such as "external", falls into the
            // content lookup.
            if (type.equals("External")) {
                // The "image" extra carries the target URL for both link types.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image));
                startActivity(intent);
            } else if (type.equals("Internal")) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(image);
            } else {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("content_id", contentId);
                jsonObject.addProperty("sc_type", scType);
                // The request runs asynchronously, so onCreate returns before playback starts.
                HttpClient.getContents(jsonObject).enqueue(new Callback<ContentResponse.Data>() {
                    @Override
                    public void onResponse(Call<ContentResponse.Data> call, Response<ContentResponse.Data> response) {
                        ContentResponse.Data data = response.body();
                        // On an error status or empty body nothing is launched and this screen
                        // stays open.
                        if (response.isSuccessful() && data != null) {
                            if (data.isLive()) {
                                Config.startLive(NotificationActivity.this, data, null);
                            } else {
                                Config.startVod(NotificationActivity.this, data);
                            }
                        }
                    }

                    // Failures are dropped silently, leaving this screen as it is.
                    @Override
                    public void onFailure(Call<ContentResponse.Data> call, Throwable t) {

                    }
                });
            }
        } else {
            // Set once the user has saved a language choice.
            if (Preference.isLanguageAdded()) {
                startActivity(new Intent(this, MMainActivity.class));
            } else {
                startActivity(new Intent(this, MLanguageActivity.class));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity before the splash screen is started.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MSplashActivity.class));
    }
}
