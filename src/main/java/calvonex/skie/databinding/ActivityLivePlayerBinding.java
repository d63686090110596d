/*
 * Binds the activity_live_player layout, a RelativeLayout root, to eleven views: an ExoPlayer
 * PlayerView, a VideoLoader, two ImageViews, four ImageButtons, a RecyclerView and two layout
 * containers. inflate builds the tree and defers to bind, which resolves the eleven ids in a fixed
 * order and passes them to the private constructor, so a binding exists only when every view was
 * found. Each lookup searches the whole tree under the root, including children that views in it
 * have added themselves.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import calvonex.skie.R;
import calvonex.skie.view.VideoLoader;

public final class ActivityLivePlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomAd;

  @NonNull
  public final ImageButton exoBack;

  @NonNull
  public final ImageButton exoControlLock;

  @NonNull
  public final ImageButton exoHideRelated;

  @NonNull
  public final RecyclerView exoRecycler;

  @NonNull
  public final LinearLayout exoRecyclerLayout;

  @NonNull
  public final ImageButton exoShowRelated;

  @NonNull
  public final ImageView leftAd;

  @NonNull
  public final RelativeLayout playerControls;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final VideoLoader videoLoader;

  /**
   * Private and reached only from bind, after all eleven lookups came back non-null.
   */
  private ActivityLivePlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomAd,
      @NonNull ImageButton exoBack, @NonNull ImageButton exoControlLock,
      @NonNull ImageButton exoHideRelated, @NonNull RecyclerView exoRecycler,
      @NonNull LinearLayout exoRecyclerLayout, @NonNull ImageButton exoShowRelated,
      @NonNull ImageView leftAd, @NonNull RelativeLayout playerControls,
      @NonNull PlayerView playerView, @NonNull VideoLoader videoLoader) {
    this.rootView = rootView;
    this.bottomAd = bottomAd;
    this.exoBack = exoBack;
    this.exoControlLock = exoControlLock;
    this.exoHideRelated = exoHideRelated;
    this.exoRecycler = exoRecycler;
    this.exoRecyclerLayout = exoRecyclerLayout;
    this.exoShowRelated = exoShowRelated;
    this.leftAd = leftAd;
    this.playerControls = playerControls;
    this.playerView = playerView;
    this.videoLoader = videoLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is left false so inflate returns the new top view instead of the parent; the view is
    // attached on the next line only when asked.
    View root = inflater.inflate(R.layout.activity_live_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePlayerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // The lookups run in field order, and the first null one ends the block; id still holds that
    // lookup's value, which the throw below turns into a name. Example: a missing exo_recycler
    // stops the scan after four successful lookups.
    missingId: {
      id = R.id.bottomAd;
      ImageView bottomAd = rootView.findViewById(id);
      if (bottomAd == null) {
        break missingId;
      }

      id = R.id.exo_back;
      ImageButton exoBack = rootView.findViewById(id);
      if (exoBack == null) {
        break missingId;
      }

      id = R.id.exo_control_lock;
      ImageButton exoControlLock = rootView.findViewById(id);
      if (exoControlLock == null) {
        break missingId;
      }

      id = R.id.exo_hide_related;
      ImageButton exoHideRelated = rootView.findViewById(id);
      if (exoHideRelated == null) {
        break missingId;
      }

      id = R.id.exo_recycler;
      RecyclerView exoRecycler = rootView.findViewById(id);
      if (exoRecycler == null) {
        break missingId;
      }

      id = R.id.exo_recycler_layout;
      LinearLayout exoRecyclerLayout = rootView.findViewById(id);
      if (exoRecyclerLayout == null) {
        break missingId;
      }

      id = R.id.exo_show_related;
      ImageButton exoShowRelated = rootView.findViewById(id);
      if (exoShowRelated == null) {
        break missingId;
      }

      id = R.id.leftAd;
      ImageView leftAd = rootView.findViewById(id);
      if (leftAd == null) {
        break missingId;
      }

      id = R.id.player_controls;
      RelativeLayout playerControls = rootView.findViewById(id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The generic findViewById result is cast to PlayerView at this assignment, so a view of a
      // different class under player_view throws ClassCastException rather than counting as
      // missing.
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.video_loader;
      VideoLoader videoLoader = rootView.findViewById(id);
      if (videoLoader == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityLivePlayerBinding((RelativeLayout) rootView, bottomAd, exoBack,
          exoControlLock, exoHideRelated, exoRecycler, exoRecyclerLayout, exoShowRelated, leftAd,
          playerControls, playerView, videoLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
