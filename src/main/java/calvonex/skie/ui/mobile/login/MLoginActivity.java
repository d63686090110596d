/*
 * Signs the user in with a mobile number and a one-time code, showing one of two panels at a time
 * on the same screen. Entering a ten-digit number requests a code. On success the login info is
 * stored, and after a two-second delay the code panel appears with a resend countdown. A six-digit
 * code is then checked, and success marks the user logged in and opens the splash screen.
 * showProgress and hideProgress lock and unlock the inputs around each request, and the remaining
 * field, shared by the timer and resendOtp, gates resends.
 */
package calvonex.skie.ui.mobile.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import calvonex.skie.R;
import calvonex.skie.client.HttpClient;
import calvonex.skie.databinding.ActivityLoginBinding;
import calvonex.skie.model.Login;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.mobile.splash.MSplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MLoginActivity extends AppCompatActivity {
    /**
     * Main-looper handler used to hold back the outcome of each network callback by two seconds.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityLoginBinding binding;

    /**
     * Seconds left before a resend is allowed; zero means a resend may go out.
     */
    private long remaining = 0;
    /**
     * The total of 31 seconds lets the display start near 30 rather than 29, because integer
     * division truncates a first tick of just under 31000 ms to 30.
     */
    private final CountDownTimer otpCountDownTimer = new CountDownTimer(30000 + 1000, 1000) {
        public void onTick(long time) {
            remaining = time / 1000;
            binding.resendCounter.setText(String.valueOf(remaining));
        }

        public void onFinish() {
            remaining = 0;
            // Clearing the text hides the counter once resends are allowed again.
            binding.resendCounter.setText(null);
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, MLoginActivity.class);
        // With the task cleared, the intro is gone, so Back from this screen leaves the app
        // instead of returning there.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());

        // The window background is set before the content view so the login image shows behind the
        // layout.
        getWindow().setBackgroundDrawableResource(R.drawable.login_bg);

        setContentView(binding.getRoot());

        // Reaching this screen records in preferences that the intro is finished.
        Preference.introFinished();

        binding.privacyTerms.setLinksClickable(true);
        // LinkMovementMethod is what makes the anchors in the HTML text respond to taps.
        binding.privacyTerms.setMovementMethod(LinkMovementMethod.getInstance());
        binding.privacyTerms.setLinkTextColor(getColor(R.color.primary));
        binding.privacyTerms.setText(Html.fromHtml("<p>By signing in , you agree to the our <a href='https://provider.example/privacy'>Privacy Policy</a>, & <a href='https://provider.example/terms'>Terms and Conditions</a> and that you are over 18 years of age.</p>", Html.FROM_HTML_MODE_LEGACY));

        initResendText();
        initListeners();
        showMobile();
    }

    @Override
    public void onBackPressed() {
        // Back on the code panel returns to the number panel instead of leaving the screen.
        if (isMobileVisible()) super.onBackPressed();
        else showMobile();
    }

    private void initResendText() {
        SpannableString spannableString = new SpannableString("Didn't receive the code? Resend");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View textView) {
                resendOtp();
                // Clears the highlight the link leaves on the view after a tap.
                textView.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // linkColor has to be set before super applies it; underlining is then turned off.
                ds.linkColor = ContextCompat.getColor(MLoginActivity.this, R.color.primary);
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        // Only the trailing word Resend is clickable: the span starts at the total length minus
        // six.
        spannableString.setSpan(clickableSpan, spannableString.length() - "Resend".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.resend.setMovementMethod(LinkMovementMethod.getInstance());
        binding.resend.setText(spannableString);
    }

    private boolean isMobileVisible() {
        return binding.verifyMobile.getVisibility() == View.VISIBLE;
    }

    private void showMobile() {
        hideProgress();
        // The code field is cleared, so coming back to the code panel starts a fresh entry.
        binding.otp.setText(null);
        binding.mobile.requestFocus();
        binding.verifyOtp.setVisibility(View.GONE);
        binding.verifyMobile.setVisibility(View.VISIBLE);
    }

    private void showOtp() {
        hideProgress();
        binding.verifyMobile.setVisibility(View.GONE);
        binding.verifyOtp.setVisibility(View.VISIBLE);
        // The countdown restarts from its full length each time this panel is shown.
        otpCountDownTimer.start();
    }

    private void initListeners() {
        binding.mobile.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                // The Enter key path checks the length itself, because button enablement does not
                // cover it.
                if (binding.mobile.length() != 10) showMessage("Enter the valid mobile number");
                else getOtp();
                return true;
            }
            return false;
        });

        binding.mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code button is enabled only at exactly ten characters, the same rule as
                // the Enter check.
                binding.getOtp.setEnabled(s.length() == 10);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        binding.otp.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                if (binding.otp.length() != 6) showMessage("Enter the valid OTP");
                else submitOtp();
                return true;
            }
            return false;
        });

        binding.otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button is enabled only at exactly six characters, the same rule as
                // the Enter check.
                binding.submitOtp.setEnabled(s.length() == 6);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    private void getOtp() {
        showProgress();
        closeKeyboard();

        JsonObject request = new JsonObject();
        // The typed number is saved first and the request reads it back from Preference, so
        // submitOtp and resendOtp reuse that same number.
        if (binding.mobile.getText() != null)
            Preference.setSubscriberMobile(binding.mobile.getText().toString());
        request.addProperty("phone_number", Preference.getSubscriberMobile());
        request.addProperty("device_type", Preference.getDeviceType());
        request.addProperty("device_id", Preference.getDeviceId());

        HttpClient.loginCheck(request).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(@NonNull Call<Login> call, @NonNull Response<Login> response) {
                if (response.isSuccessful()) {
                    // The response is stored as JSON before moving on. A non-success status takes
                    // the same path as a network failure.
                    Preference.loginInfo(new Gson().toJson(response.body(), Login.class));
                    loginStatus(true);
                } else loginStatus(false);
            }

            @Override
            public void onFailure(@NonNull Call<Login> call, @NonNull Throwable t) {
                loginStatus(false);
            }
        });
    }

    private void submitOtp() {
        showProgress();
        closeKeyboard();

        JsonObject request = new JsonObject();
        // The number is taken from Preference, which holds the value getOtp saved, not from the
        // field.
        if (binding.mobile.getText() != null) request.addProperty("phone_number", Preference.getSubscriberMobile());
        if (binding.otp.getText() != null) request.addProperty("otp", binding.otp.getText().toString());
        request.addProperty("operator_id", Preference.getOperatorId());
        request.addProperty("device_id", Preference.getDeviceId());

        HttpClient.otpCheck(request).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                otpStatus(response.isSuccessful());
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                otpStatus(false);
            }
        });
    }

    public void resendOtp() {
        // Any nonzero countdown blocks the resend.
        if (remaining != 0) return;

        JsonObject request = new JsonObject();
        request.addProperty("phone_number", Preference.getSubscriberMobile());
        request.addProperty("subscription_id", Preference.getSubscriptionId());
        HttpClient.resendOtp(request);
        // Restarting the countdown blocks further resends until it finishes.
        otpCountDownTimer.start();
        showMessage("OTP Sent Successfully");
        closeKeyboard();
    }

    /**
     * Disables every input and both buttons while a request is in flight, so repeated taps cannot
     * send a second request.
     */
    public void showProgress() {
        binding.otp.setEnabled(false);
        binding.mobile.setEnabled(false);
        binding.getOtp.setEnabled(false);
        binding.submitOtp.setEnabled(false);
        binding.progressLoader.startAnimation();
    }

    public void hideProgress() {
        binding.otp.setEnabled(true);
        binding.mobile.setEnabled(true);

        // These buttons are re-enabled only for valid lengths, as the text watchers do.
        if (binding.mobile.length() == 10)
            binding.getOtp.setEnabled(true);

        if (binding.otp.length() == 6)
            binding.submitOtp.setEnabled(true);

        binding.progressLoader.cancelAnimation();
    }

    @Override
    protected void onPause() {
        // The running timer is cancelled, then onFinish clears the counter.
        if (otpCountDownTimer != null) {
            otpCountDownTimer.cancel();
            otpCountDownTimer.onFinish();
        }
        super.onPause();
    }

    public void closeKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) view = new View(this);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void openKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        binding.otp.requestFocus();
        inputMethodManager.toggleSoftInputFromWindow(binding.otp.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * These take a View so they match the click-handler method signature; each forwards to the
     * matching private request.
     */
    public void getOtp(View view) {
        getOtp();
    }

    public void submitOtp(View view) {
        submitOtp();
    }

    /**
     * On failure the message waits two seconds. showMessage also calls hideProgress, so the inputs
     * unlock only at that point.
     */
    private void otpStatus(boolean otpSuccessful) {
        if (otpSuccessful) {
            Preference.setUserLoggedIn(true);
            MSplashActivity.start(MLoginActivity.this);
        } else handler.postDelayed(() -> showMessage("Please check your OTP"), 2000);
    }

    private void loginStatus(boolean loginSuccessful) {
        // Both outcomes are delayed two seconds. The progress state stays up until showOtp or
        // showMessage calls hideProgress.
        if (loginSuccessful)
            handler.postDelayed(this::showOtp, 2000);
        else
            handler.postDelayed(() -> showMessage("Please check your mobile number"), 2000);
    }

    private void showMessage(String message) {
        Snackbar snackbar = Snackbar.make(binding.getRoot(), message, Snackbar.LENGTH_SHORT);
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE);
        snackbar.setDuration(1000);
        snackbar.show();
        // Every message unlocks the inputs, and this is how a failed request leaves its progress
        // state.
        hideProgress();
    }
}
