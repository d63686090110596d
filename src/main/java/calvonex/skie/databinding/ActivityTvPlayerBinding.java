/*
 * Binds the activity_tv_player layout to its two required children, an ExoPlayer PlayerView and a
 * VideoLoader, both held in final fields. inflate builds the tree and passes its root to bind,
 * which finds player_view and then video_loader and throws naming the first one absent.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import calvonex.skie.R;
import calvonex.skie.view.VideoLoader;

public final class ActivityTvPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final VideoLoader videoLoader;

  private ActivityTvPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull PlayerView playerView, @NonNull VideoLoader videoLoader) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.videoLoader = videoLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tv_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.player_view;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        // A missing player_view stops the search here, so video_loader is not checked.
        break missingId;
      }

      id = R.id.video_loader;
      VideoLoader videoLoader = rootView.findViewById(id);
      if (videoLoader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityTvPlayerBinding((RelativeLayout) rootView, playerView, videoLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
