/*
 * Binds the confirm alert layout, a MaterialCardView root with a message text and yes and no
 * buttons, to typed fields. Both inflate overloads inflate the layout and pass its root to bind,
 * which looks up the three children and builds the binding or throws.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;

public final class ConfirmAlertBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final MaterialButton no;

  @NonNull
  public final MaterialButton yes;

  private ConfirmAlertBinding(@NonNull MaterialCardView rootView, @NonNull MaterialTextView message,
      @NonNull MaterialButton no, @NonNull MaterialButton yes) {
    this.rootView = rootView;
    this.message = message;
    this.no = no;
    this.yes = yes;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind gets the layout root instead of parent. The
    // manual attach afterward requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.confirm_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmAlertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order message, no, yes, and id is reassigned before each one. After a
    // break, id names the first missing child; a layout without the yes button, for example,
    // reports the resource name of R.id.yes.
    missingId: {
      id = R.id.message;
      MaterialTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no;
      MaterialButton no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.yes;
      MaterialButton yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a MaterialCardView.
      return new ConfirmAlertBinding((MaterialCardView) rootView, message, no, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
