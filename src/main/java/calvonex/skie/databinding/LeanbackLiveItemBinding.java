/*
 * Gives typed access to the views of the leanback_live_item layout: a card, a channel name label,
 * content and provider images, and an inner RelativeLayout. Both inflate overloads end in bind,
 * which finds the five children by ID in the order card_bg, channel_name, content_image,
 * item_root, provider_image, stops at the first missing one and throws naming it; the root must be
 * a LinearLayout.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class LeanbackLiveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardBg;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ImageView contentImage;

  /**
   * An inner layout found by ID, distinct from the LinearLayout returned by getRoot.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView providerImage;

  private LeanbackLiveItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardBg,
      @NonNull TextView channelName, @NonNull ImageView contentImage,
      @NonNull RelativeLayout itemRoot, @NonNull ImageView providerImage) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.channelName = channelName;
    this.contentImage = contentImage;
    this.itemRoot = itemRoot;
    this.providerImage = providerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeanbackLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeanbackLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; the manual addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.leanback_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeanbackLiveItemBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the error after a break names the missing view.
    int id;
    missingId: {
      id = R.id.card_bg;
      CardView cardBg = rootView.findViewById(id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = rootView.findViewById(id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.item_root;
      RelativeLayout itemRoot = rootView.findViewById(id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.provider_image;
      ImageView providerImage = rootView.findViewById(id);
      if (providerImage == null) {
        break missingId;
      }

      return new LeanbackLiveItemBinding((LinearLayout) rootView, cardBg, channelName, contentImage,
          itemRoot, providerImage);
    }
    // For example, if card_bg and channel_name resolve but content_image does not, the break
    // leaves id at R.id.content_image and the later IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
