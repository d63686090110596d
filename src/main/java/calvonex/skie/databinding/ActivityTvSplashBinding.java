/*
 * Binds activity_tv_splash and exposes six required children: a LinearLayout, a MaterialTextView,
 * a SkieLoader, a VideoView and two MaterialButton fields. inflate creates the views and passes
 * the root to bind, which checks content_layout, error_message, progress_loader, splash_video,
 * try_again and update in that order and throws at the first one absent. A returned binding has
 * every field set, and the final fields never change afterward.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;
import calvonex.skie.view.SkieLoader;

public final class ActivityTvSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialTextView errorMessage;

  @NonNull
  public final SkieLoader progressLoader;

  @NonNull
  public final VideoView splashVideo;

  /**
   * Here tryAgain is a MaterialButton, while the main-screen binding's field with the same id is
   * an AppCompatButton; the id alone does not fix the type.
   */
  @NonNull
  public final MaterialButton tryAgain;

  @NonNull
  public final MaterialButton update;

  private ActivityTvSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull MaterialTextView errorMessage,
      @NonNull SkieLoader progressLoader, @NonNull VideoView splashVideo,
      @NonNull MaterialButton tryAgain, @NonNull MaterialButton update) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.errorMessage = errorMessage;
    this.progressLoader = progressLoader;
    this.splashVideo = splashVideo;
    this.tryAgain = tryAgain;
    this.update = update;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tv_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvSplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.error_message;
      MaterialTextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.progress_loader;
      SkieLoader progressLoader = rootView.findViewById(id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.splash_video;
      // The found view is assigned to a VideoView without a check, so a view of another type with
      // this id throws ClassCastException instead of being reported as missing.
      VideoView splashVideo = rootView.findViewById(id);
      if (splashVideo == null) {
        break missingId;
      }

      id = R.id.try_again;
      MaterialButton tryAgain = rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.update;
      MaterialButton update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityTvSplashBinding((RelativeLayout) rootView, contentLayout, errorMessage,
          progressLoader, splashVideo, tryAgain, update);
    }
    // A layout lacking the update button reports a name ending in "id/update", after the other
    // five were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
