/*
 * Gives typed access to the language_card_item layout: a CardView, two ImageViews and a TextView
 * inside a RelativeLayout root. The root is exposed twice, through getRoot and as the background
 * field, which are the same object. inflate hands the new root to bind, which checks the four
 * child ids in order and throws on the first one absent.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class LanguageCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final CardView languageCard;

  @NonNull
  public final ImageView languageCheck;

  @NonNull
  public final ImageView languageImage;

  @NonNull
  public final TextView name;

  private LanguageCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull CardView languageCard,
      @NonNull ImageView languageCheck, @NonNull ImageView languageImage, @NonNull TextView name) {
    this.rootView = rootView;
    this.background = background;
    this.languageCard = languageCard;
    this.languageCheck = languageCheck;
    this.languageImage = languageImage;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageCardItemBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      // background is the root itself, so it needs no lookup or null check, and id stays
      // unassigned until the first child lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, before any child is searched.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.language_card;
      CardView languageCard = rootView.findViewById(R.id.language_card);
      if (languageCard == null) {
        break missingId;
      }

      id = R.id.language_check;
      ImageView languageCheck = rootView.findViewById(R.id.language_check);
      if (languageCheck == null) {
        break missingId;
      }

      id = R.id.language_image;
      ImageView languageImage = rootView.findViewById(R.id.language_image);
      if (languageImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      return new LanguageCardItemBinding((RelativeLayout) rootView, background, languageCard,
          languageCheck, languageImage, name);
    }
    // Names the first missing child, for example one ending in id/language_check when the card was
    // found but that image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
