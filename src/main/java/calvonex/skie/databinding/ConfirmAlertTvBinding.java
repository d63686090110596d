/*
 * Wraps the confirm_alert_tv layout in typed references: a MaterialCardView holding a message text
 * view and two buttons, yes and no. The inflate overloads build the view tree and hand it to bind,
 * which finds each child by ID and throws if any is absent. bind can also be called on its own
 * with a tree inflated elsewhere.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;

public final class ConfirmAlertTvBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final AppCompatButton no;

  @NonNull
  public final AppCompatButton yes;

  private ConfirmAlertTvBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView message, @NonNull AppCompatButton no,
      @NonNull AppCompatButton yes) {
    this.rootView = rootView;
    this.message = message;
    this.no = no;
    this.yes = yes;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card that was passed to bind, not a child found by ID, so callers add this view
    // to a hierarchy or dialog.
    return rootView;
  }

  @NonNull
  public static ConfirmAlertTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached, so
    // the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmAlertTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so the parent only supplies layout params. Attaching
    // is done on the next lines, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.confirm_alert_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmAlertTvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so when a break leaves the block it still holds the ID whose
      // lookup came back null, and the exception names that view.
      id = R.id.message;
      MaterialTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no;
      AppCompatButton no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.yes;
      AppCompatButton yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, if the root of the bound
      // tree is not a MaterialCardView.
      return new ConfirmAlertTvBinding((MaterialCardView) rootView, message, no, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
