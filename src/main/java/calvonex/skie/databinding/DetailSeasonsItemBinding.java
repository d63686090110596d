/*
 * Binds detail_seasons_item: a RelativeLayout root, also exposed as itemRoot, holding a CardView
 * background, a LinearLayout card, content and provider images, and header, title and description
 * text views. inflate builds the tree and bind resolves the seven children by ID, throwing on the
 * first missing one. The binding then holds final references for the caller to fill in.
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

public final class DetailSeasonsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardBg;

  @NonNull
  public final LinearLayout cardItem;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView providerImage;

  @NonNull
  public final TextView title;

  private DetailSeasonsItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardBg,
      @NonNull LinearLayout cardItem, @NonNull ImageView contentImage,
      @NonNull TextView description, @NonNull TextView header, @NonNull RelativeLayout itemRoot,
      @NonNull ImageView providerImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.cardItem = cardItem;
    this.contentImage = contentImage;
    this.description = description;
    this.header = header;
    this.itemRoot = itemRoot;
    this.providerImage = providerImage;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same RelativeLayout stored in itemRoot.
    return rootView;
  }

  @NonNull
  public static DetailSeasonsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params come from the root element alone and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailSeasonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is held at false so the parent only shapes the layout params. The addView below runs
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_seasons_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSeasonsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run card_bg, card_item, content_image, description, header, provider_image, title.
      // id is updated before each one so the exception can name whichever fails first.
      id = R.id.card_bg;
      CardView cardBg = rootView.findViewById(id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.card_item;
      LinearLayout cardItem = rootView.findViewById(id);
      if (cardItem == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // itemRoot is the root view cast, not a lookup, so it cannot trigger the missing-view path.
      // The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.provider_image;
      ImageView providerImage = rootView.findViewById(id);
      if (providerImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Four TextView and ImageView arguments share types with their neighbours, so their
      // positions must match the constructor exactly.
      return new DetailSeasonsItemBinding((RelativeLayout) rootView, cardBg, cardItem, contentImage,
          description, header, itemRoot, providerImage, title);
    }
    // For example, if header is missing, the card, card item, image and description lookups
    // succeed and the message names header, so provider_image and title are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
