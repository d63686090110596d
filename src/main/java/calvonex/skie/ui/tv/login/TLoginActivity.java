/*
 * Runs a two-step login on one screen. The mobile step posts the phone, device type and device id
 * to loginCheck, saves the Login reply through Preference.loginInfo and then switches to the OTP
 * layout. The OTP step posts the phone stored in the first step, the OTP, the operator id and the
 * device id to otpCheck; a 2xx reply marks the user logged in and hands over to TSplashActivity.
 * showProgress locks the inputs while a request is out, and each reply path unlocks them through
 * hideProgress or one of the error helpers.
 */
package calvonex.skie.ui.tv.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import calvonex.skie.client.HttpClient;
import calvonex.skie.databinding.ActivityTvLoginBinding;
import calvonex.skie.model.Login;
import calvonex.skie.preference.Preference;
import calvonex.skie.ui.tv.splash.TSplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * TV login by mobile number and OTP, with resend; a verified OTP restarts the TV splash.
 */
public class TLoginActivity extends AppCompatActivity {
    /**
     * Bound to the main looper, so the delayed re-enable of the resend button runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ActivityTvLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTvLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.submitMobile.setOnClickListener(v -> {
            // Only the length is checked. For example "98765" shows the error, and the OTP field
            // likewise needs exactly 6 characters.
            if (binding.mobile.length() != 10) showMobileError("Enter the valid mobile number");
            else getOtp();
        });
        binding.submitOtp.setOnClickListener(v -> {
            if (binding.otp.length() != 6) showOtpError("Enter the valid OTP");
            else submitOtp();
        });
        binding.resendOtp.setOnClickListener(v -> resendOtp());

        showMobile();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the mobile step. From the OTP step it returns to the
        // mobile step, which also clears the typed OTP.
        if (binding.mobileLoginLayout.getVisibility() == View.VISIBLE) super.onBackPressed();
        else showMobile();
    }

    private void showMobile() {
        hideProgress();
        // Clears the old OTP and error so that a return from the OTP step starts clean. This also
        // runs once from onCreate.
        binding.otp.setText(null);
        binding.mobileError.setText(null);
        binding.otpLayout.setVisibility(View.GONE);
        binding.mobileLoginLayout.setVisibility(View.VISIBLE);
        binding.mobile.requestFocus();
    }

    private void showOtp() {
        hideProgress();
        binding.otpError.setText(null);
        binding.mobileLoginLayout.setVisibility(View.GONE);
        binding.otpLayout.setVisibility(View.VISIBLE);
        binding.otp.requestFocus();
        // Each time the OTP step opens, resend is blocked for the cooldown.
        startResendCooldown();
    }

    private void startResendCooldown() {
        binding.resendOtp.setEnabled(false);
        // 30000 ms is 30 seconds. Each call posts its own re-enable.
        handler.postDelayed(() -> binding.resendOtp.setEnabled(true), 30000);
    }

    private void getOtp() {
        showProgress();

        JsonObject params = new JsonObject();
        // The typed number is stored first and then read back from Preference, so submitOtp and
        // resendOtp later send the same number.
        if (binding.mobile.getText() != null)
            Preference.setSubscriberMobile(binding.mobile.getText().toString());
        params.addProperty("phone_number", Preference.getSubscriberMobile());
        params.addProperty("device_type", Preference.getDeviceType());
        params.addProperty("device_id", Preference.getDeviceId());

        HttpClient.loginCheck(params).enqueue(new Callback<Login>() {
            @Override
            public void onResponse(@NonNull Call<Login> call, @NonNull Response<Login> response) {
                if (response.isSuccessful()) {
                    // The whole Login body is kept as JSON. Only after that does the OTP step show
                    // and start its cooldown.
                    Preference.loginInfo(new Gson().toJson(response.body(), Login.class));
                    showOtp();
                } else showMobileError("Please check your mobile number");
            }

            @Override
            public void onFailure(@NonNull Call<Login> call, @NonNull Throwable t) {
                showMobileError("Please check your mobile number");
            }
        });
    }

    private void submitOtp() {
        showProgress();

        JsonObject params = new JsonObject();
        params.addProperty("phone_number", Preference.getSubscriberMobile());
        // With null text the otp property is simply left out of the request.
        if (binding.otp.getText() != null) params.addProperty("otp", binding.otp.getText().toString());
        params.addProperty("operator_id", Preference.getOperatorId());
        params.addProperty("device_id", Preference.getDeviceId());

        HttpClient.otpCheck(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                // Any 2xx reply counts as verified; the String body is never read.
                otpStatus(response.isSuccessful());
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                otpStatus(false);
            }
        });
    }

    private void resendOtp() {
        JsonObject params = new JsonObject();
        params.addProperty("phone_number", Preference.getSubscriberMobile());
        params.addProperty("subscription_id", Preference.getSubscriptionId());
        // No result is awaited here. The cooldown and the note below follow at once, whatever the
        // server answers.
        HttpClient.resendOtp(params);
        startResendCooldown();
        // The success note goes through showOtpError, so it appears in the OTP error field and
        // also re-enables the inputs.
        showOtpError("OTP Sent Successfully");
    }

    private void otpStatus(boolean otpSuccessful) {
        if (otpSuccessful) {
            // The flag is set before TSplashActivity.start takes over. This activity itself is not
            // finished here.
            Preference.setUserLoggedIn(true);
            TSplashActivity.start(this);
        } else showOtpError("Please check your OTP");
    }

    /**
     * Disables both inputs and both submit buttons but not resend, so a resend can still be sent
     * while a request is out.
     */
    private void showProgress() {
        binding.mobile.setEnabled(false);
        binding.otp.setEnabled(false);
        binding.submitMobile.setEnabled(false);
        binding.submitOtp.setEnabled(false);
        binding.progressLoader.startAnimation();
    }

    private void hideProgress() {
        binding.mobile.setEnabled(true);
        binding.otp.setEnabled(true);
        binding.submitMobile.setEnabled(true);
        binding.submitOtp.setEnabled(true);
        binding.progressLoader.cancelAnimation();
    }

    private void showMobileError(String message) {
        binding.mobileError.setText(message);
        hideProgress();
    }

    private void showOtpError(String message) {
        binding.otpError.setText(message);
        hideProgress();
    }
}
