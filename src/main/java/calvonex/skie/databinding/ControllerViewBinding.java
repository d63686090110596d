/*
 * Binds controller_view, a RelativeLayout of playback controls. It holds back, lock, play, pause,
 * rewind and fast-forward buttons; position and duration text; an ExoPlayer DefaultTimeBar; an
 * image inside a preview frame; and containers for full, VOD and seekbar controls. inflate builds
 * the tree, and bind resolves all fourteen children by ID in a fixed order, throwing on the first
 * absent one. A layout that lacks any of these views cannot be bound. Once built, the binding
 * keeps final references and never looks views up again.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

import calvonex.skie.R;

public final class ControllerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton exoBack;

  @NonNull
  public final ImageButton exoControlLock;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  /**
   * The view with ID exo_progress must be a DefaultTimeBar or one of its subclasses. Otherwise the
   * typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final RelativeLayout fullControls;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout previewFrameLayout;

  @NonNull
  public final RelativeLayout seekbarLayout;

  @NonNull
  public final RelativeLayout vodControls;

  private ControllerViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton exoBack,
      @NonNull ImageButton exoControlLock, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton exoRew, @NonNull RelativeLayout fullControls,
      @NonNull ImageView imageView, @NonNull FrameLayout previewFrameLayout,
      @NonNull RelativeLayout seekbarLayout, @NonNull RelativeLayout vodControls) {
    this.rootView = rootView;
    this.exoBack = exoBack;
    this.exoControlLock = exoControlLock;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.fullControls = fullControls;
    this.imageView = imageView;
    this.previewFrameLayout = previewFrameLayout;
    this.seekbarLayout = seekbarLayout;
    this.vodControls = vodControls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The RelativeLayout that contains every control. Add or show this view to display the
    // controller.
    return rootView;
  }

  @NonNull
  public static ControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only shapes the layout params. The explicit addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each of the fourteen lookups sets id first, and a null result breaks out with id still
      // naming that view. For example, if exo_play is absent, the back, lock, duration, ffwd and
      // pause lookups succeed, the sixth breaks, and the message names exo_play.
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

      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = rootView.findViewById(id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // This lookup is typed, so a view with this ID but a different class causes
      // ClassCastException here rather than the missing-view exception.
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = rootView.findViewById(id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.full_controls;
      RelativeLayout fullControls = rootView.findViewById(id);
      if (fullControls == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.previewFrameLayout;
      FrameLayout previewFrameLayout = rootView.findViewById(id);
      if (previewFrameLayout == null) {
        break missingId;
      }

      id = R.id.seekbar_layout;
      RelativeLayout seekbarLayout = rootView.findViewById(id);
      if (seekbarLayout == null) {
        break missingId;
      }

      id = R.id.vod_controls;
      RelativeLayout vodControls = rootView.findViewById(id);
      if (vodControls == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Several of them share a
      // type, such as the six ImageButtons, the two TextViews and the three RelativeLayouts, so
      // reordering one side would swap views with no compile error.
      return new ControllerViewBinding((RelativeLayout) rootView, exoBack, exoControlLock,
          exoDuration, exoFfwd, exoPause, exoPlay, exoPosition, exoProgress, exoRew, fullControls,
          imageView, previewFrameLayout, seekbarLayout, vodControls);
    }
    // Reached only through a break, never after the return above. The ID left in id is the one
    // whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
