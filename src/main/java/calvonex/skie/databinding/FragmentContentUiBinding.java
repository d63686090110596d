/*
 * Holds direct references to the views of the fragment_content_ui layout so callers can reach them
 * without repeated lookups. An instance comes either from inflate, which builds the layout and
 * passes its root to bind, or from bind on a root that already exists; both routes end in the
 * private constructor. bind looks up twelve child ids in a fixed order and stops at the first one
 * that is absent, throwing an exception that names it, so a returned object has every field set.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import calvonex.skie.R;
import calvonex.skie.view.SkieLoader;

public final class FragmentContentUiBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; it is private, so callers reach it only
   * through that method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentInfo;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final FrameLayout homeFragment;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView message;

  @NonNull
  public final PlayerView previewPlayer;

  @NonNull
  public final SkieLoader progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final AppCompatButton tryAgain;

  /**
   * Private, so instances exist only through bind, which passes views it has already checked for
   * null; the constructor stores them without checking them again.
   */
  private FragmentContentUiBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentInfo, @NonNull TextView description,
      @NonNull LinearLayout errorLayout, @NonNull FrameLayout homeFragment,
      @NonNull ImageView image, @NonNull TextView info, @NonNull TextView message,
      @NonNull PlayerView previewPlayer, @NonNull SkieLoader progress, @NonNull TextView title,
      @NonNull RelativeLayout topLayout, @NonNull AppCompatButton tryAgain) {
    this.rootView = rootView;
    this.contentInfo = contentInfo;
    this.description = description;
    this.errorLayout = errorLayout;
    this.homeFragment = homeFragment;
    this.image = image;
    this.info = info;
    this.message = message;
    this.previewPlayer = previewPlayer;
    this.progress = progress;
    this.title = title;
    this.topLayout = topLayout;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and, as with any LayoutInflater call
    // without a parent, the layout parameters declared on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the parent only
    // supplies layout parameters and the attach is done by addView below; a true flag with a null
    // parent fails at that addView.
    View root = inflater.inflate(R.layout.fragment_content_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentUiBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      // id is updated before each lookup so that a break reports the view being searched for;
      // because the lookups run in this order, only the first of several absent views is named.
      id = R.id.content_info;
      ConstraintLayout contentInfo = rootView.findViewById(R.id.content_info);
      if (contentInfo == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(R.id.error_layout);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.home_fragment;
      FrameLayout homeFragment = rootView.findViewById(R.id.home_fragment);
      if (homeFragment == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(R.id.info);
      if (info == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.preview_player;
      PlayerView previewPlayer = rootView.findViewById(R.id.preview_player);
      if (previewPlayer == null) {
        break missingId;
      }

      id = R.id.progress;
      SkieLoader progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.try_again;
      AppCompatButton tryAgain = rootView.findViewById(R.id.try_again);
      if (tryAgain == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other view type ends in a
      // ClassCastException even after all twelve lookups have succeeded.
      return new FragmentContentUiBinding((RelativeLayout) rootView, contentInfo, description,
          errorLayout, homeFragment, image, info, message, previewPlayer, progress, title,
          topLayout, tryAgain);
    }
    // For an absent title, for example, the message reads "Missing required view with ID: "
    // followed by the resource name in package:type/entry form, ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
