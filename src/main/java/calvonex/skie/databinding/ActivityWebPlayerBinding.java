/*
 * Binds activity_web_player to a GeckoView and a VideoLoader held in final fields. inflate creates
 * the tree and hands its root to bind, which finds gecko_view and then video_loader and throws
 * naming the first absent id; the constructor only stores what was found.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;
import calvonex.skie.view.VideoLoader;

import org.mozilla.geckoview.GeckoView;

public final class ActivityWebPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GeckoView geckoView;

  @NonNull
  public final VideoLoader videoLoader;

  private ActivityWebPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull GeckoView geckoView, @NonNull VideoLoader videoLoader) {
    this.rootView = rootView;
    this.geckoView = geckoView;
    this.videoLoader = videoLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_web_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.gecko_view;
      GeckoView geckoView = rootView.findViewById(id);
      if (geckoView == null) {
        // A missing gecko_view stops the search here, so video_loader is never checked.
        break missingId;
      }

      id = R.id.video_loader;
      VideoLoader videoLoader = rootView.findViewById(id);
      if (videoLoader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityWebPlayerBinding((RelativeLayout) rootView, geckoView, videoLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
