/*
 * Binds the skie_loader_layout layout: a RelativeLayout root with one ImageView found by id,
 * exposed as animationView. inflate creates the layout, and bind returns the binding or throws
 * when that view is absent.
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

import calvonex.skie.R;

public final class SkieLoaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView animationView;

  private SkieLoaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkieLoaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkieLoaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the new root rather than the parent. Setting
    // attachToParent to true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.skie_loader_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkieLoaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.animation_view;
      // A view with this id that is not an ImageView fails the implicit cast with
      // ClassCastException instead of reaching the null check.
      ImageView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      return new SkieLoaderLayoutBinding((RelativeLayout) rootView, animationView);
    }
    // Only R.id.animation_view can be in id here. Its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
