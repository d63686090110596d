/*
 * Binds the activity_login layout, whose root is a NestedScrollView, to ten views: an EditText, a
 * PinView, two buttons, three text views, two LinearLayout groups and a SkieLoader. inflate builds
 * the tree and calls bind. bind resolves the ten ids in order and returns a binding only when all
 * are found; otherwise it throws with the first missing id's name.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;
import calvonex.skie.view.SkieLoader;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * With a NestedScrollView root, getRoot hands back the scrolling container itself, and every
   * lookup in bind searches beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton getOtp;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final PinView otp;

  @NonNull
  public final MaterialTextView privacyTerms;

  @NonNull
  public final SkieLoader progressLoader;

  @NonNull
  public final MaterialTextView resend;

  @NonNull
  public final MaterialTextView resendCounter;

  @NonNull
  public final MaterialButton submitOtp;

  @NonNull
  public final LinearLayout verifyMobile;

  @NonNull
  public final LinearLayout verifyOtp;

  /**
   * Called only from bind, once every lookup has succeeded, so no field here is ever null.
   */
  private ActivityLoginBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton getOtp,
      @NonNull EditText mobile, @NonNull PinView otp, @NonNull MaterialTextView privacyTerms,
      @NonNull SkieLoader progressLoader, @NonNull MaterialTextView resend,
      @NonNull MaterialTextView resendCounter, @NonNull MaterialButton submitOtp,
      @NonNull LinearLayout verifyMobile, @NonNull LinearLayout verifyOtp) {
    this.rootView = rootView;
    this.getOtp = getOtp;
    this.mobile = mobile;
    this.otp = otp;
    this.privacyTerms = privacyTerms;
    this.progressLoader = progressLoader;
    this.resend = resend;
    this.resendCounter = resendCounter;
    this.submitOtp = submitOtp;
    this.verifyMobile = verifyMobile;
    this.verifyOtp = verifyOtp;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's top view, which is the view
    // bind casts. With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // Example: if otp is absent, get_otp and mobile resolve, the third break fires with id equal
    // to R.id.otp, and the exception message names that entry; later ids are never looked up.
    missingId: {
      id = R.id.get_otp;
      MaterialButton getOtp = rootView.findViewById(id);
      if (getOtp == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.otp;
      PinView otp = rootView.findViewById(id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.privacy_terms;
      MaterialTextView privacyTerms = rootView.findViewById(id);
      if (privacyTerms == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      // progress_loader is cast to SkieLoader here; a view of another class under this id throws
      // ClassCastException at this assignment instead of taking the missing-view path.
      SkieLoader progressLoader = rootView.findViewById(id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.resend;
      MaterialTextView resend = rootView.findViewById(id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.resend_counter;
      MaterialTextView resendCounter = rootView.findViewById(id);
      if (resendCounter == null) {
        break missingId;
      }

      id = R.id.submit_otp;
      MaterialButton submitOtp = rootView.findViewById(id);
      if (submitOtp == null) {
        break missingId;
      }

      id = R.id.verify_mobile;
      LinearLayout verifyMobile = rootView.findViewById(id);
      if (verifyMobile == null) {
        break missingId;
      }

      id = R.id.verify_otp;
      LinearLayout verifyOtp = rootView.findViewById(id);
      if (verifyOtp == null) {
        break missingId;
      }

      // The root passed to bind must be a NestedScrollView, or this cast throws
      // ClassCastException.
      return new ActivityLoginBinding((NestedScrollView) rootView, getOtp, mobile, otp,
          privacyTerms, progressLoader, resend, resendCounter, submitOtp, verifyMobile, verifyOtp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
