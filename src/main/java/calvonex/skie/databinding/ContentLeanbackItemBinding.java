/*
 * Binds content_leanback_item: a RelativeLayout root holding a CardView background plus content
 * and provider images. inflate produces the tree, and bind collects the views, reporting the first
 * absent ID in the order card_bg, content_image, provider_image. The root is exposed twice, once
 * through getRoot() and once as the public itemRoot field.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class ContentLeanbackItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardBg;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView providerImage;

  private ContentLeanbackItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardBg,
      @NonNull ImageView contentImage, @NonNull RelativeLayout itemRoot,
      @NonNull ImageView providerImage) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.contentImage = contentImage;
    this.itemRoot = itemRoot;
    this.providerImage = providerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object as itemRoot.
    return rootView;
  }

  @NonNull
  public static ContentLeanbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLeanbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.content_leanback_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLeanbackItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id always holds the ID just tried so the exception
      // below can name it.
      id = R.id.card_bg;
      CardView cardBg = rootView.findViewById(id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      // itemRoot is the root view itself rather than a lookup, so it can never be missing and
      // needs no null check. It and getRoot() refer to one view, and the cast throws if the root
      // is not a RelativeLayout.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.provider_image;
      ImageView providerImage = rootView.findViewById(id);
      if (providerImage == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same RelativeLayout already held by itemRoot.
      return new ContentLeanbackItemBinding((RelativeLayout) rootView, cardBg, contentImage,
          itemRoot, providerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
