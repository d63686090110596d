/*
 * Binds one language row layout, giving typed access to its background container, the language
 * name and native name labels, and the check mark image. inflate creates the row and hands it to
 * bind, which finds each of the four children by id and throws a NullPointerException naming the
 * first missing one.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class TvLanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final TextView language;

  @NonNull
  public final ImageView languageCheck;

  @NonNull
  public final TextView languageNativeName;

  private TvLanguageItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull TextView language, @NonNull ImageView languageCheck,
      @NonNull TextView languageNativeName) {
    this.rootView = rootView;
    this.background = background;
    this.language = language;
    this.languageCheck = languageCheck;
    this.languageNativeName = languageNativeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params for the row. With attachToParent false
   * the row is returned detached, so the caller decides where it is added.
   */
  @NonNull
  public static TvLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tv_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvLanguageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id assigned before each lookup is what the throw below reports when that view is absent.
    // Checks run in the order background, language, language_check, language_native_name, so the
    // error names the first of these that is missing.
    missingId: {
      id = R.id.background;
      LinearLayout background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      id = R.id.language_check;
      ImageView languageCheck = rootView.findViewById(id);
      if (languageCheck == null) {
        break missingId;
      }

      id = R.id.language_native_name;
      TextView languageNativeName = rootView.findViewById(id);
      if (languageNativeName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new TvLanguageItemBinding((LinearLayout) rootView, background, language,
          languageCheck, languageNativeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
