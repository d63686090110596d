/*
 * Binds content_item, a MaterialCardView with two images, content_image and provider_image.
 * inflate builds the tree, and bind finds both images and returns the binding, or throws naming
 * the first ID it could not find.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import calvonex.skie.R;

public final class ContentItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView providerImage;

  private ContentItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView contentImage,
      @NonNull ImageView providerImage) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.providerImage = providerImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // The card that was passed to bind, owned by whoever inflated or supplied it.
    return rootView;
  }

  @NonNull
  public static ContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content_image;
      // findViewById searches rootView and all its descendants, so an image nested at any depth is
      // found. The first null aborts before the second lookup runs.
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.provider_image;
      ImageView providerImage = rootView.findViewById(id);
      if (providerImage == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws instead of the missing-view
      // error.
      return new ContentItemBinding((MaterialCardView) rootView, contentImage, providerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
