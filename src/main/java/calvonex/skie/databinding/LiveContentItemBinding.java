/*
 * Gives typed access to the views of the live_content_item layout, whose root is a
 * MaterialCardView holding a channel name label and content and provider images. Both inflate
 * overloads end in bind, which finds the three children by ID, stops at the first missing one and
 * throws naming it, and otherwise casts the root and stores it with them.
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
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;

public final class LiveContentItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView channelName;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView providerImage;

  private LiveContentItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView channelName, @NonNull ImageView contentImage,
      @NonNull ImageView providerImage) {
    this.rootView = rootView;
    this.channelName = channelName;
    this.contentImage = contentImage;
    this.providerImage = providerImage;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the view is added below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.live_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveContentItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path reports the view that was not found.
    int id;
    missingId: {
      id = R.id.channel_name;
      MaterialTextView channelName = rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.provider_image;
      ImageView providerImage = rootView.findViewById(id);
      if (providerImage == null) {
        break missingId;
      }

      // A root of any other type fails this cast with ClassCastException.
      return new LiveContentItemBinding((MaterialCardView) rootView, channelName, contentImage,
          providerImage);
    }
    // For example, with channel_name present and content_image absent, provider_image is never
    // searched and the message names content_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
