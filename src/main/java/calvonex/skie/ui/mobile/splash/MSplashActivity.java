/*
 * Runs a chain of checks, each started only when the previous one passes. After 500 ms it pings
 * the server, and after another 500 ms it checks for an update. It then validates a stored login
 * or routes a logged-out user. Every failure is passed to the view model's message, and the
 * observer shows it with either an update button or a try-again button. The final routing step
 * finishes this activity.
 */
package calvonex.skie.ui.mobile.splash;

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
import calvonex.skie.databinding.ActivityTvSplashBinding;
import calvonex.skie.model.Status;
import calvonex.skie.model.ValidationResponse;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.intro.IntroductionActivity;
import calvonex.skie.ui.mobile.language.MLanguageActivity;
import calvonex.skie.ui.mobile.login.MLoginActivity;
import calvonex.skie.ui.mobile.main.MMainActivity;
import calvonex.skie.utils.TopExceptionHandler;
import calvonex.skie.view_model.SplashViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone splash screen: checks the server, then updates, then the login state, and routes to the
 * main, language, intro or login screen. Uses the splash layout without its video.
 */
public class MSplashActivity extends AppCompatActivity {

    /**
     * All delayed steps are posted to this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityTvSplashBinding binding;
    private SplashViewModel viewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, MSplashActivity.class);
        // NEW_TASK together with CLEAR_TASK clears the task, so the splash becomes its only
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The uncaught-exception handler is replaced each time this screen is created.
        Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(this));

        binding = ActivityTvSplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.splashVideo.setVisibility(View.GONE);

        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // Every error path ends in setMessage, so showError is the single place where the screen
        // switches to its error state.
        viewModel.getMessage().observe(this, this::showError);

        startActivityContent();
    }

    /**
     * Routes to the main screen when a language was saved and to language selection otherwise,
     * then finishes so Back does not return to the splash.
     */
    private void loggedIn() {
        if (Preference.isLanguageAdded()) startActivity(new Intent(this, MMainActivity.class));
        else startActivity(new Intent(this, MLanguageActivity.class));
        finish();
    }

    /**
     * A user who has not finished the intro sees it before the login screen.
     */
    private void loggedOut() {
        if (!Preference.isIntroFinished()) IntroductionActivity.start(this);
        else MLoginActivity.start(this);
        finish();
    }

    private void startActivityContent() {
        handler.postDelayed(() -> {
            Call<String> call = HttpClient.checkServer();
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only exactly 200 passes. Any other status, including another 2xx, shows the
                    // server error.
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

    private void checkUpdate() {
        handler.postDelayed(() -> {
            Call<Status> call = HttpClient.checkUpdate();
            call.enqueue(new Callback<Status>() {
                @Override
                public void onResponse(Call<Status> call, Response<Status> response) {
                    if (response.code() == 200) {
                        // A 200 with a null body is treated as no update and moves on to login
                        // validation.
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
     * A user who is not logged in is routed without any network call.
     */
    private void validateLogin() {
        if (Preference.isUserLoggedIn()) {
            Call<ValidationResponse> call = HttpClient.subscriptionValidationCall();
            call.enqueue(new Callback<ValidationResponse>() {
                @Override
                public void onResponse(Call<ValidationResponse> call, Response<ValidationResponse> response) {
                    // A 403 returns without setting a message, so no error or retry button
                    // appears.
                    if (response.code() == 403) return;
                    if (response.isSuccessful()) {
                        ValidationResponse subscriptionResponse = response.body();
                        // At least one provider is required. Config is initialised before loggedIn
                        // so the next screen can read it.
                        if (subscriptionResponse != null && subscriptionResponse.getProvider().size() > 0) {
                            Config.initValidationResponse(subscriptionResponse, MSplashActivity.this);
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
     * Retrying restarts at the server check, whichever step failed.
     */
    public void tryAgain(View view) {
        showProgress();
        startActivityContent();
    }

    public void updateApp(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.livye.hustel"));
        startActivity(intent);
        // finish runs 500 ms after the store intent is started.
        handler.postDelayed(this::finish, 500L);
    }

    public void showProgress() {
        hideError();
        binding.progressLoader.startAnimation();
    }

    public void hideProgress() {
        binding.progressLoader.cancelAnimation();
    }

    private void showError(String message) {
        // The update button is chosen by comparing the exact message text, so this string must
        // match the one set in checkUpdate.
        if (message.equals("New update available")) binding.update.setVisibility(View.VISIBLE);
        else binding.tryAgain.setVisibility(View.VISIBLE);
        binding.errorMessage.setText(message);
        binding.errorMessage.setVisibility(View.VISIBLE);
        hideProgress();
    }

    private void hideError() {
        binding.tryAgain.setVisibility(View.GONE);
        binding.update.setVisibility(View.GONE);
        binding.errorMessage.setVisibility(View.GONE);
    }
}
