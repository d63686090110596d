/*
 * Gives typed access to the views of the language_item layout. Both inflate overloads end in bind,
 * which looks up each required child by ID in a fixed order, stops at the first one absent and
 * throws naming it; otherwise it casts the root to RelativeLayout and stores it with the four
 * children.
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

import com.google.android.material.card.MaterialCardView;

import calvonex.skie.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView language;

  @NonNull
  public final ImageView languageChecked;

  @NonNull
  public final ImageView languageImage;

  @NonNull
  public final MaterialCardView materialCardView;

  private LanguageItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView language,
      @NonNull ImageView languageChecked, @NonNull ImageView languageImage,
      @NonNull MaterialCardView materialCardView) {
    this.rootView = rootView;
    this.language = language;
    this.languageChecked = languageChecked;
    this.languageImage = languageImage;
    this.materialCardView = materialCardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the view is added here instead, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.language;
      TextView language = rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_checked;
      ImageView languageChecked = rootView.findViewById(id);
      if (languageChecked == null) {
        break missingId;
      }

      id = R.id.language_image;
      ImageView languageImage = rootView.findViewById(id);
      if (languageImage == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = rootView.findViewById(id);
      if (materialCardView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new LanguageItemBinding((RelativeLayout) rootView, language, languageChecked,
          languageImage, materialCardView);
    }
    // Reached only via break: if language and language_checked exist but language_image does not,
    // id is R.id.language_image and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
