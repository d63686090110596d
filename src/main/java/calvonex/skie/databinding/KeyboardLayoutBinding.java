/*
 * Gives typed access to the keyboard_layout views: an enter ImageButton, ten AppCompatButtons key0
 * through key9, and a TextView for the search text. It can be inflated on its own, and
 * FragmentUiSearchBinding.bind also runs this bind on the key_layout child it finds, so a missing
 * key here surfaces as a failure while binding the search screen. bind checks the twelve ids in a
 * fixed order and throws on the first one absent.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class KeyboardLayoutBinding implements ViewBinding {
  /**
   * Must be a LinearLayout because bind casts to that type; when this layout is embedded, the view
   * found by key_layout is what reaches that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton enter;

  @NonNull
  public final AppCompatButton key0;

  @NonNull
  public final AppCompatButton key1;

  @NonNull
  public final AppCompatButton key2;

  @NonNull
  public final AppCompatButton key3;

  @NonNull
  public final AppCompatButton key4;

  @NonNull
  public final AppCompatButton key5;

  @NonNull
  public final AppCompatButton key6;

  @NonNull
  public final AppCompatButton key7;

  @NonNull
  public final AppCompatButton key8;

  @NonNull
  public final AppCompatButton key9;

  @NonNull
  public final TextView searchText;

  /**
   * Takes the views in the same order that bind finds them; being private, it is reached only
   * after every lookup has succeeded.
   */
  private KeyboardLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageButton enter,
      @NonNull AppCompatButton key0, @NonNull AppCompatButton key1, @NonNull AppCompatButton key2,
      @NonNull AppCompatButton key3, @NonNull AppCompatButton key4, @NonNull AppCompatButton key5,
      @NonNull AppCompatButton key6, @NonNull AppCompatButton key7, @NonNull AppCompatButton key8,
      @NonNull AppCompatButton key9, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.enter = enter;
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; attaching is done by addView below, which
    // fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.keyboard_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardLayoutBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.enter;
      ImageButton enter = rootView.findViewById(R.id.enter);
      if (enter == null) {
        break missingId;
      }

      // The ten key lookups are separate steps, not a loop, so each key has its own field and its
      // own id in the error; if key3 and key7 were both absent, only key3 would be named.
      id = R.id.key0;
      AppCompatButton key0 = rootView.findViewById(R.id.key0);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.key1;
      AppCompatButton key1 = rootView.findViewById(R.id.key1);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.key2;
      AppCompatButton key2 = rootView.findViewById(R.id.key2);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.key3;
      AppCompatButton key3 = rootView.findViewById(R.id.key3);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.key4;
      AppCompatButton key4 = rootView.findViewById(R.id.key4);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.key5;
      AppCompatButton key5 = rootView.findViewById(R.id.key5);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.key6;
      AppCompatButton key6 = rootView.findViewById(R.id.key6);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.key7;
      AppCompatButton key7 = rootView.findViewById(R.id.key7);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.key8;
      AppCompatButton key8 = rootView.findViewById(R.id.key8);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.key9;
      AppCompatButton key9 = rootView.findViewById(R.id.key9);
      if (key9 == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = rootView.findViewById(R.id.search_text);
      if (searchText == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for any other root type, even after all
      // twelve lookups have passed.
      return new KeyboardLayoutBinding((LinearLayout) rootView, enter, key0, key1, key2, key3, key4,
          key5, key6, key7, key8, key9, searchText);
    }
    // Turns the id kept from the failed step into its resource name, for example one ending in
    // id/key3, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
