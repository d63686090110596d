/*
 * Binds the ad_container layout, whose root RelativeLayout is held twice: privately as rootView
 * and publicly as adContainer. inflate passes the new root to bind, which reads six required
 * children (two ImageViews, three MaterialButtons and a TextView) by id in order and throws at the
 * first one absent. All fields are final and are set once by the private constructor.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import calvonex.skie.R;

public final class AdContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot; it is taken from the root itself, not looked up
   * by id.
   */
  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageBlur;

  @NonNull
  public final MaterialButton likeList;

  @NonNull
  public final MaterialButton play;

  @NonNull
  public final TextView position;

  @NonNull
  public final MaterialButton wishList;

  private AdContainerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adContainer,
      @NonNull ImageView image, @NonNull ImageView imageBlur, @NonNull MaterialButton likeList,
      @NonNull MaterialButton play, @NonNull TextView position, @NonNull MaterialButton wishList) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.image = image;
    this.imageBlur = imageBlur;
    this.likeList = likeList;
    this.play = play;
    this.position = position;
    this.wishList = wishList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when every child exists, and no id is recorded for it.
      RelativeLayout adContainer = (RelativeLayout) rootView;

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_blur;
      ImageView imageBlur = rootView.findViewById(id);
      if (imageBlur == null) {
        break missingId;
      }

      id = R.id.like_list;
      MaterialButton likeList = rootView.findViewById(id);
      if (likeList == null) {
        break missingId;
      }

      id = R.id.play;
      MaterialButton play = rootView.findViewById(id);
      if (play == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.wish_list;
      MaterialButton wishList = rootView.findViewById(id);
      if (wishList == null) {
        break missingId;
      }

      // The same root reference is passed twice, once as rootView and once as adContainer.
      return new AdContainerBinding((RelativeLayout) rootView, adContainer, image, imageBlur,
          likeList, play, position, wishList);
    }
    // A layout lacking wish_list reports a name ending in "id/wish_list", reached only after image
    // through position were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
