/*
 * Runs the TV splash screen: it plays an optional splash video while a chain of server checks
 * runs, then opens the main, language or login screen. onCreate scans the device codecs, then
 * starts the chain: after 500 ms a server ping, after another 500 ms an update check, then a
 * subscription check for logged-in users. Any failure posts a message to SplashViewModel, and its
 * observer shows the error with an update or try-again button. Navigation needs both the checks
 * (pageLoadingFinished) and the video (isVideoFinished) to be done, and whichever finishes second
 * opens the next screen.
 */
package calvonex.skie.ui.tv.splash;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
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
import calvonex.skie.ui.tv.language.TLanguageActivity;
import calvonex.skie.ui.tv.login.TLoginActivity;
import calvonex.skie.ui.tv.main.TMainActivity;
import calvonex.skie.utils.TopExceptionHandler;
import calvonex.skie.view_model.SplashViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TSplashActivity extends AppCompatActivity {

    /**
     * Bound to the main looper, so the delayed steps and the finish in updateApp run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityTvSplashBinding binding;
    private SplashViewModel viewModel;
    /**
     * splashVideoAvailable is fixed in onCreate. pageLoadingFinished is set once the checks pass,
     * so the video completion listener knows whether it must navigate itself.
     */
    private boolean splashVideoAvailable, pageLoadingFinished;
    private List<String> mSupportedCodecs;

    /**
     * The flags clear the existing task, so the splash becomes the only activity and Back cannot
     * return to earlier screens.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TSplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs TopExceptionHandler as the default handler for uncaught exceptions on every
        // thread, not just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new TopExceptionHandler(this));

        binding = ActivityTvSplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // getIdentifier returns 0 when no raw resource named tv_splash_video exists, so a build
        // without that file simply skips the video.
        int splashVideo = getResources().getIdentifier("tv_splash_video", "raw", getPackageName());
        splashVideoAvailable = (splashVideo != 0);

        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // The observer is tied to this activity's lifecycle, and every message set by the chain is
        // shown through showError.
        viewModel.getMessage().observe(this, this::showError);

        checkCodecs();

        // The chain is started before the video, but its first step waits 500 ms, so the checks
        // run while the video plays.
        startActivityContent();

        if (splashVideoAvailable) startSplashVideo(splashVideo);
        else binding.splashVideo.setVisibility(View.GONE);

    }

    private void startSplashVideo(int splashVideo) {
        String path = String.format(Locale.getDefault(), "android.resource://%s/%d", getPackageName(), splashVideo);
        binding.splashVideo.setVideoURI(Uri.parse(path));
        binding.splashVideo.setMediaController(null);
        binding.splashVideo.start();
        // If the checks are already done, this listener navigates itself, choosing the route from
        // the stored login state. Otherwise it hides the video view, which isVideoFinished then
        // reads as done, so the check callback navigates instead.
        binding.splashVideo.setOnCompletionListener(mp -> {
            if (pageLoadingFinished) {
                if (Preference.isUserLoggedIn()) loggedIn();
                else loggedOut();
            } else {
                binding.splashVideo.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Walks every codec the device reports, records each name in mSupportedCodecs and sets the
     * global Config.is_h262 when any name contains "mpeg2". The flag is only ever set to true
     * here, never cleared.
     */
    private void checkCodecs() {


        // Get list of all codecs on device
        int numCodecs = MediaCodecList.getCodecCount();
        mSupportedCodecs = new ArrayList<>(numCodecs);

        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.getName().contains("mpeg2")){
                System.out.println("H262 Supported");
                Config.is_h262 = true;
            }

            mSupportedCodecs.add(codecInfo.getName());
        }


    }
    /**
     * Users who have already chosen a language go to the main screen, others to language
     * selection. finish removes the splash from the back stack.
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
     * Step one of the chain: only an HTTP 200 from the server ping moves on to the update check.
     * Any other code or a network failure stops the chain with a try-again error.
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
     * Step two: a 200 whose body reports an available update stops the chain and shows the update
     * button. A 200 with a null body or no update moves on to login validation.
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
     * Step three: logged-in users need a valid subscription before navigating, while logged-out
     * users go straight to routing.
     */
    private void validateLogin() {

        if (Preference.isUserLoggedIn()) {
            Call<ValidationResponse> call = HttpClient.subscriptionValidationCall();
            call.enqueue(new Callback<ValidationResponse>() {
                @Override
                public void onResponse(Call<ValidationResponse> call, Response<ValidationResponse> response) {
                    // A 403 ends handling here with no message and no navigation, so the screen
                    // stays as it is.
                    if (response.code() == 403) return;
                    if (response.isSuccessful()) {
                        ValidationResponse subscriptionResponse = response.body();
                        // The subscription response must carry at least one provider. It is handed
                        // to Config.initValidationResponse before routing so the next screens can
                        // read it.
                        if (subscriptionResponse != null && subscriptionResponse.getProvider().size() > 0) {
                            Config.initValidationResponse(subscriptionResponse, TSplashActivity.this);
                            pageLoadingFinished = true;
                            // While the video is still showing, navigation is left to the
                            // completion listener.
                            if (isVideoFinished()) loggedIn();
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
        } else {
            pageLoadingFinished = true;
            if (isVideoFinished()) loggedOut();
        }

    }

    /**
     * Counts as finished when there is no video resource or the video view is no longer visible,
     * for example after the completion listener hid it.
     */
    private boolean isVideoFinished() {
        return !splashVideoAvailable || binding.splashVideo.getVisibility() != View.VISIBLE;
    }

    /**
     * Click handler for the try-again button: hides the error, restarts the loader animation and
     * reruns the whole chain from the server ping.
     */
    public void tryAgain(View view) {
        showProgress();
        retry();
    }

    /**
     * Opens the app's store listing and finishes the splash 500 ms later, so the store activity
     * has time to launch first.
     */
    public void updateApp(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.livye.hustel"));
        startActivity(intent);
        handler.postDelayed(this::finish, 500L);
    }

    private void retry() {
        startActivityContent();
    }

    public void showProgress() {
        hideError();
        binding.progressLoader.startAnimation();
    }

    public void hideProgress() {
        binding.progressLoader.cancelAnimation();
    }

    /**
     * The update button is chosen by exact text match, so this string must stay identical to the
     * one set in checkUpdate. Focus is requested so a D-pad remote lands on the shown button.
     */
    private void showError(String message) {
        if (message.equals("New update available")) {
            binding.update.setVisibility(View.VISIBLE);
            binding.update.requestFocus();
        } else {
            binding.tryAgain.setVisibility(View.VISIBLE);
            binding.tryAgain.requestFocus();
        }
        binding.errorMessage.setText(message);
        binding.errorMessage.setVisibility(View.VISIBLE);
        hideProgress();
    }

    /**
     * Hides both buttons and the message; showProgress calls it before a retry.
     */
    private void hideError() {
        binding.tryAgain.setVisibility(View.GONE);
        binding.update.setVisibility(View.GONE);
        binding.errorMessage.setVisibility(View.GONE);
    }
}
