/*
 * Binds the video loading overlay layout, giving typed access to its content image and info block,
 * the title, description and message labels, the go-back and retry buttons, and the SkieLoader
 * progress view. inflate builds the hierarchy and bind resolves each child by id. bind returns a
 * populated instance or throws a NullPointerException with the resource name of the first missing
 * child. The root RelativeLayout is stored twice, as rootView and as videoLoader.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;
import calvonex.skie.view.SkieLoader;

public final class VideoLoaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as videoLoader.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton goBack;

  @NonNull
  public final TextView message;

  @NonNull
  public final SkieLoader progress;

  @NonNull
  public final ImageButton retry;

  @NonNull
  public final TextView title;

  /**
   * Taken directly from the root in bind rather than found by id, so it is never a child view.
   */
  @NonNull
  public final RelativeLayout videoLoader;

  private VideoLoaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView contentImage,
      @NonNull LinearLayout contentInfo, @NonNull TextView description, @NonNull ImageButton goBack,
      @NonNull TextView message, @NonNull SkieLoader progress, @NonNull ImageButton retry,
      @NonNull TextView title, @NonNull RelativeLayout videoLoader) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.contentInfo = contentInfo;
    this.description = description;
    this.goBack = goBack;
    this.message = message;
    this.progress = progress;
    this.retry = retry;
    this.title = title;
    this.videoLoader = videoLoader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater give the root layout params. attachToParent true requires
   * a non-null parent because addView is called on it.
   */
  @NonNull
  public static VideoLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLoaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight children are searched in order, and the first null result breaks out with id set to
    // that child. For example, a layout lacking both retry and title reports retry.
    missingId: {
      id = R.id.content_image;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_info;
      LinearLayout contentInfo = rootView.findViewById(id);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.go_back;
      ImageButton goBack = rootView.findViewById(id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      // The found view is assigned to a SkieLoader variable, so a view with this id but of another
      // class fails with ClassCastException rather than at the null check.
      SkieLoader progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retry;
      ImageButton retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting the root means a hierarchy whose top view is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout videoLoader = (RelativeLayout) rootView;

      return new VideoLoaderBinding((RelativeLayout) rootView, contentImage, contentInfo,
          description, goBack, message, progress, retry, title, videoLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
