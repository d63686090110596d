/*
 * Binds the activity_tv_live_player layout to four fields under a RelativeLayout root: two image
 * views, a VideoLoader and a SkieVideoView. inflate inflates the layout and delegates to bind,
 * which looks up each view by id in a fixed order and stops at the first one missing.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ijk.skie.player.widget.media.SkieVideoView;

import calvonex.skie.R;
import calvonex.skie.view.VideoLoader;

public final class ActivityTvLivePlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomAd;

  @NonNull
  public final ImageView leftAd;

  @NonNull
  public final VideoLoader videoLoader;

  @NonNull
  public final SkieVideoView videoView;

  private ActivityTvLivePlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomAd, @NonNull ImageView leftAd,
      @NonNull VideoLoader videoLoader, @NonNull SkieVideoView videoView) {
    this.rootView = rootView;
    this.bottomAd = bottomAd;
    this.leftAd = leftAd;
    this.videoLoader = videoLoader;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout; attachToParent true adds the root by hand and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_tv_live_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvLivePlayerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the view that failed, and the later
    // lookups are skipped.
    missingId: {
      id = R.id.bottomAd;
      ImageView bottomAd = rootView.findViewById(id);
      if (bottomAd == null) {
        break missingId;
      }

      id = R.id.leftAd;
      ImageView leftAd = rootView.findViewById(id);
      if (leftAd == null) {
        break missingId;
      }

      id = R.id.video_loader;
      VideoLoader videoLoader = rootView.findViewById(id);
      if (videoLoader == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The variable types the lookup result, so a view with this id that is not a SkieVideoView
      // throws ClassCastException instead of breaking.
      SkieVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityTvLivePlayerBinding((RelativeLayout) rootView, bottomAd, leftAd,
          videoLoader, videoView);
    }
    // Turns the numeric id into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
