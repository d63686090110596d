/*
 * View binding for activity_parental. inflate creates the layout, and bind looks up each required
 * view by id and stores them in final fields. A binding exists only when every view is found;
 * otherwise bind throws an exception naming the first missing id.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;

/**
 * Holds typed references to the views of the activity_parental layout, whose root is a
 * LinearLayout.
 */
public final class ActivityParentalBinding implements ViewBinding {
  /**
   * rootView is reached only through getRoot; the public fields are the views found under it by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout action;

  @NonNull
  public final LinearLayout create;

  @NonNull
  public final MaterialButton createPin;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final PinView pin;

  @NonNull
  public final LinearLayout pinView;

  @NonNull
  public final MaterialButton remove;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final LinearLayout update;

  @NonNull
  public final MaterialButton updatePin;

  private ActivityParentalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout action,
      @NonNull LinearLayout create, @NonNull MaterialButton createPin,
      @NonNull MaterialTextView message, @NonNull PinView pin, @NonNull LinearLayout pinView,
      @NonNull MaterialButton remove, @NonNull MaterialTextView title,
      @NonNull LinearLayout update, @NonNull MaterialButton updatePin) {
    this.rootView = rootView;
    this.action = action;
    this.create = create;
    this.createPin = createPin;
    this.message = message;
    this.pin = pin;
    this.pinView = pinView;
    this.remove = remove;
    this.title = title;
    this.update = update;
    this.updatePin = updatePin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false takes layout params from parent without adding the view.
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_parental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view and names it in the exception.
   */
  @NonNull
  public static ActivityParentalBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of the labelled block, which skips the constructor and reaches
    // the throw below.
    missingId: {
      id = R.id.action;
      // findViewById also matches rootView itself and searches all of its descendants.
      LinearLayout action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.create;
      LinearLayout create = rootView.findViewById(id);
      if (create == null) {
        break missingId;
      }

      id = R.id.create_pin;
      MaterialButton createPin = rootView.findViewById(id);
      if (createPin == null) {
        break missingId;
      }

      id = R.id.message;
      MaterialTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.pin;
      PinView pin = rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pin_view;
      LinearLayout pinView = rootView.findViewById(id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.remove;
      MaterialButton remove = rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update;
      LinearLayout update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.update_pin;
      MaterialButton updatePin = rootView.findViewById(id);
      if (updatePin == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityParentalBinding((LinearLayout) rootView, action, create, createPin,
          message, pin, pinView, remove, title, update, updatePin);
    }
    // getResourceName gives the full package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
