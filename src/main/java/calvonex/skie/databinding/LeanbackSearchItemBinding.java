/*
 * Gives typed access to the views of the leanback_search_item layout: a card, title and genre
 * labels, a LinearLayout grouping content info, an inner RelativeLayout and two images. Both
 * inflate overloads end in bind, which looks up the seven children by ID one by one, stops at the
 * first missing one and throws naming it; only when all are found is the root cast to LinearLayout
 * and stored with them.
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

public final class LeanbackSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardBg;

  @NonNull
  public final TextView contentGeneres;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentInfo;

  @NonNull
  public final TextView contentTitle;

  /**
   * Inner layout found by ID, separate from the LinearLayout root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView providerImage;

  private LeanbackSearchItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cardBg,
      @NonNull TextView contentGeneres, @NonNull ImageView contentImage,
      @NonNull LinearLayout contentInfo, @NonNull TextView contentTitle,
      @NonNull RelativeLayout itemRoot, @NonNull ImageView providerImage) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.contentGeneres = contentGeneres;
    this.contentImage = contentImage;
    this.contentInfo = contentInfo;
    this.contentTitle = contentTitle;
    this.itemRoot = itemRoot;
    this.providerImage = providerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeanbackSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeanbackSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done next, and attachToParent true
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.leanback_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeanbackSearchItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.card_bg;
      CardView cardBg = rootView.findViewById(id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.content_generes;
      TextView contentGeneres = rootView.findViewById(id);
      if (contentGeneres == null) {
        break missingId;
      }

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

      id = R.id.content_title;
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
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

      // Lookups run in a fixed order, so when several views are missing only the first by this
      // order is reported.
      return new LeanbackSearchItemBinding((LinearLayout) rootView, cardBg, contentGeneres,
          contentImage, contentInfo, contentTitle, itemRoot, providerImage);
    }
    // Example: card_bg, content_generes and content_image found, content_info absent: id is
    // R.id.content_info, and the message is the prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
