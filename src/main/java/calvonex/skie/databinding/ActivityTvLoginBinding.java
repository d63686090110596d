/*
 * Collects the twelve views of the activity_tv_login layout under a ConstraintLayout root: a
 * scroll container, the mobile and otp layouts with their input fields and error texts, a privacy
 * text, a loader and three buttons. The inflate overloads inflate the layout and pass it to bind.
 * bind finds every view by id in declaration order and either returns the filled holder or throws
 * NullPointerException naming the first missing id. Only the final fields keep the views, so each
 * bind call searches the tree again.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;
import calvonex.skie.view.SkieLoader;

public final class ActivityTvLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView loginContent;

  @NonNull
  public final TextInputEditText mobile;

  @NonNull
  public final MaterialTextView mobileError;

  @NonNull
  public final LinearLayout mobileLoginLayout;

  @NonNull
  public final TextInputEditText otp;

  @NonNull
  public final MaterialTextView otpError;

  @NonNull
  public final LinearLayout otpLayout;

  @NonNull
  public final MaterialTextView privacyTerms;

  @NonNull
  public final SkieLoader progressLoader;

  @NonNull
  public final AppCompatButton resendOtp;

  @NonNull
  public final AppCompatButton submitMobile;

  @NonNull
  public final AppCompatButton submitOtp;

  private ActivityTvLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView loginContent, @NonNull TextInputEditText mobile,
      @NonNull MaterialTextView mobileError, @NonNull LinearLayout mobileLoginLayout,
      @NonNull TextInputEditText otp, @NonNull MaterialTextView otpError,
      @NonNull LinearLayout otpLayout, @NonNull MaterialTextView privacyTerms,
      @NonNull SkieLoader progressLoader, @NonNull AppCompatButton resendOtp,
      @NonNull AppCompatButton submitMobile, @NonNull AppCompatButton submitOtp) {
    this.rootView = rootView;
    this.loginContent = loginContent;
    this.mobile = mobile;
    this.mobileError = mobileError;
    this.mobileLoginLayout = mobileLoginLayout;
    this.otp = otp;
    this.otpError = otpError;
    this.otpLayout = otpLayout;
    this.privacyTerms = privacyTerms;
    this.progressLoader = progressLoader;
    this.resendOtp = resendOtp;
    this.submitMobile = submitMobile;
    this.submitOtp = submitOtp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the binding's root is the
    // layout root, not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tv_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvLoginBinding bind(@NonNull View rootView) {
    int id;
    // The constructor is reached only if every lookup succeeds; a single break skips all the
    // remaining lookups.
    missingId: {
      // The lookups follow the field order, which decides only which id is reported when several
      // are missing.
      id = R.id.login_content;
      ScrollView loginContent = rootView.findViewById(id);
      if (loginContent == null) {
        break missingId;
      }

      id = R.id.mobile;
      // As with the other lookups, a view with this id but of another class throws
      // ClassCastException from the typed assignment, not the missing-view error.
      TextInputEditText mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.mobile_error;
      MaterialTextView mobileError = rootView.findViewById(id);
      if (mobileError == null) {
        break missingId;
      }

      id = R.id.mobile_login_layout;
      LinearLayout mobileLoginLayout = rootView.findViewById(id);
      if (mobileLoginLayout == null) {
        break missingId;
      }

      id = R.id.otp;
      TextInputEditText otp = rootView.findViewById(id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.otp_error;
      MaterialTextView otpError = rootView.findViewById(id);
      if (otpError == null) {
        break missingId;
      }

      id = R.id.otp_layout;
      LinearLayout otpLayout = rootView.findViewById(id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.privacy_terms;
      MaterialTextView privacyTerms = rootView.findViewById(id);
      if (privacyTerms == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      SkieLoader progressLoader = rootView.findViewById(id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.resend_otp;
      AppCompatButton resendOtp = rootView.findViewById(id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.submit_mobile;
      AppCompatButton submitMobile = rootView.findViewById(id);
      if (submitMobile == null) {
        break missingId;
      }

      id = R.id.submit_otp;
      AppCompatButton submitOtp = rootView.findViewById(id);
      if (submitOtp == null) {
        break missingId;
      }

      // The final cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all twelve lookups succeed.
      return new ActivityTvLoginBinding((ConstraintLayout) rootView, loginContent, mobile,
          mobileError, mobileLoginLayout, otp, otpError, otpLayout, privacyTerms, progressLoader,
          resendOtp, submitMobile, submitOtp);
    }
    // Example: if only otp_error is missing, the first five lookups succeed, id stays
    // R.id.otp_error, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
