/*
 * Runs a splash flow without a video that inflates the TV main layout and runs the same three-step
 * check chain as the video splash: a server ping and an update check, each after a 500 ms delay,
 * then subscription validation. A logged-in user with a valid subscription goes to the main or
 * language screen, and a logged-out user goes to login. Failures are posted as messages to
 * SplashViewModel instead of navigating.
 */
package calvonex.skie.ui.tv.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import calvonex.skie.client.HttpClient;
import calvonex.skie.config.Config;
import calvonex.skie.databinding.ActivityTvMainBinding;
import calvonex.skie.model.Status;
import calvonex.skie.model.ValidationResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.language.TLanguageActivity;
import calvonex.skie.ui.tv.login.TLoginActivity;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.utils.TopExceptionHandler;
import calvonex.skie.view_model.SplashViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TSplashActivity2 extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    ActivityTvMainBinding binding;
    private SplashViewModel viewModel;
    /**
     * The video flag stays false, so routing happens as soon as the checks pass, without waiting
     * for playback.
     */
    private boolean splashVideoAvailable = false, pageLoadingFinished;

    /**
     * The flags clear the existing task, so this splash becomes the only activity in it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TSplashActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide default handler for uncaught exceptions with
        // TopExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(this));

        binding = ActivityTvMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);


        // The chain begins 500 ms after creation, with the server ping.
        startActivityContent();

    }

    /**
     * Goes to the main screen if a language is stored, otherwise to language selection, and then
     * finishes the splash.
     */
    private void loggedIn() {
        if(Preference.isLanguageAdded()) startActivity(new Intent(this, TMainActivity.class));
        else startActivity(new Intent(this,TLanguageActivity.class));
        finish();
    }

    private void loggedOut() {
        startActivity(new Intent(this, TLoginActivity.class));
        finish();
    }

    /**
     * Only an HTTP 200 from the ping continues to the update check. Other codes or a network
     * failure post "Could not reach the server".
     */
    private void startActivityContent() {
        handler.postDelayed(() -> {
            Call<String> call = HttpClient.checkServer();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200) checkUpdate();
                    else viewModel.setMessage("Could not reach the server");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    viewModel.setMessage("Could not reach the server");
                }
            });
        }, 500L);
    }

    /**
     * A 200 whose body reports an update posts "New update available" and stops. A null body or no
     * update goes on to validation.
     */
    private void checkUpdate() {
        handler.postDelayed(() -> {
            Call<Status> call = HttpClient.checkUpdate();
            call.enqueue(new Callback<Status>() {
                @Override
                public void onResponse(Call<Status> call, Response<Status> response) {
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().isUpdateAvailable())
                            viewModel.setMessage("New update available");
                        else validateLogin();
                    } else viewModel.setMessage("Failed to check update");
                }

                @Override
                public void onFailure(Call<Status> call, Throwable t) {
                    viewModel.setMessage("Failed to check update");
                }
            });
        }, 500L);
    }

    /**
     * Logged-out users go straight to login. Logged-in users must first pass subscription
     * validation.
     */
    private void validateLogin() {
        if (Preference.isUserLoggedIn()) {
            Call<ValidationResponse> call = HttpClient.subscriptionValidationCall();
            call.enqueue(new Callback<ValidationResponse>() {
                @Override
                public void onResponse(Call<ValidationResponse> call, Response<ValidationResponse> response) {
                    // A 403 ends handling here with no message and no navigation.
                    if (response.code() == 403) return;
                    if (response.isSuccessful()) {
                        ValidationResponse subscriptionResponse = response.body();
                        // Needs a non-null body with at least one provider, which is stored
                        // through Config.initValidationResponse before routing immediately.
                        if (subscriptionResponse != null && subscriptionResponse.getProvider().size() > 0) {
                            Config.initValidationResponse(subscriptionResponse, TSplashActivity2.this);
                            pageLoadingFinished = true;
                            loggedIn();
                        } else viewModel.setMessage("Invalid provider response");
                    } else {
                        viewModel.setMessage("Failed to validate subscription");
                    }
                }


                @Override
                public void onFailure(Call<ValidationResponse> call, Throwable t) {
                    viewModel.setMessage("Failed to validate subscription");
                }
            });
        } else loggedOut();
    }

    /**
     * Opens the store listing, then finishes the splash 500 ms later on the main-thread handler.
     */
    public void updateApp(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.livye.hustel"));
        startActivity(intent);
        handler.postDelayed(this::finish, 500L);
    }

    /**
     * Restarts the chain from the server ping, including its 500 ms delay.
     */
    private void retry() {
        startActivityContent();
    }

}
