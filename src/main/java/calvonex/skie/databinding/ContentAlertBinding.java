/*
 * Binds the content_alert layout: a CardView root holding a title text view, a message text view
 * and an ok button. inflate creates the tree and defers to bind, which resolves the three children
 * in the order message, message_title, ok. If any is missing, bind throws and names the first one
 * not found.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class ContentAlertBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final AppCompatButton ok;

  private ContentAlertBinding(@NonNull CardView rootView, @NonNull TextView message,
      @NonNull TextView messageTitle, @NonNull AppCompatButton ok) {
    this.rootView = rootView;
    this.message = message;
    this.messageTitle = messageTitle;
    this.ok = ok;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The CardView given to bind is the root, not a child looked up by ID.
    return rootView;
  }

  @NonNull
  public static ContentAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false here, so a non-null parent only contributes layout params. The
    // view is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.content_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block with break skips the constructor and falls through to the
    // exception below. Only a complete set of three views reaches the return.
    missingId: {
      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = rootView.findViewById(id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.ok;
      AppCompatButton ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      return new ContentAlertBinding((CardView) rootView, message, messageTitle, ok);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing ok button
    // is reported as calvonex.skie:id/ok rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
