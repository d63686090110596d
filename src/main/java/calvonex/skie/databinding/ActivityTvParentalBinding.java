/*
 * Binds the activity_tv_parental layout and exposes its twenty-five required child views as final
 * fields: four LinearLayouts, four EditText fields dot1 to dot4, two TextViews, one ImageButton
 * and fourteen AppCompatButtons, ten of them pkey0 through pkey9. inflate creates the view tree
 * from the layout and passes its root to bind. bind looks up each child by id in a fixed order,
 * stops at the first one absent and throws with that id's resource name. Only when all twenty-five
 * are found does the private constructor store them, so every public field on a returned binding
 * is non-null and is set once.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import calvonex.skie.R;

public final class ActivityTvParentalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id Remove_change_view.
   */
  @NonNull
  public final LinearLayout RemoveChangeView;

  @NonNull
  public final ImageButton clearText;

  @NonNull
  public final AppCompatButton createParentalControl;

  @NonNull
  public final AppCompatButton createPin;

  @NonNull
  public final LinearLayout createPinView;

  /**
   * dot1 to dot4 are four separate fields, each found by its own id; nothing in this class links
   * them.
   */
  @NonNull
  public final EditText dot1;

  @NonNull
  public final EditText dot2;

  @NonNull
  public final EditText dot3;

  @NonNull
  public final EditText dot4;

  @NonNull
  public final LinearLayout parentalCreate;

  @NonNull
  public final LinearLayout parentalView;

  @NonNull
  public final TextView pinMessage;

  @NonNull
  public final TextView pinType;

  /**
   * pkey0 through pkey9 are ten distinct buttons, each looked up on its own in bind, in order from
   * 0 to 9.
   */
  @NonNull
  public final AppCompatButton pkey0;

  @NonNull
  public final AppCompatButton pkey1;

  @NonNull
  public final AppCompatButton pkey2;

  @NonNull
  public final AppCompatButton pkey3;

  @NonNull
  public final AppCompatButton pkey4;

  @NonNull
  public final AppCompatButton pkey5;

  @NonNull
  public final AppCompatButton pkey6;

  @NonNull
  public final AppCompatButton pkey7;

  @NonNull
  public final AppCompatButton pkey8;

  @NonNull
  public final AppCompatButton pkey9;

  @NonNull
  public final AppCompatButton removeParentalControl;

  @NonNull
  public final AppCompatButton updateParentalControl;

  /**
   * Only bind calls this, after it has checked each argument for null, so the constructor does no
   * checks of its own.
   */
  private ActivityTvParentalBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout RemoveChangeView, @NonNull ImageButton clearText,
      @NonNull AppCompatButton createParentalControl, @NonNull AppCompatButton createPin,
      @NonNull LinearLayout createPinView, @NonNull EditText dot1, @NonNull EditText dot2,
      @NonNull EditText dot3, @NonNull EditText dot4, @NonNull LinearLayout parentalCreate,
      @NonNull LinearLayout parentalView, @NonNull TextView pinMessage, @NonNull TextView pinType,
      @NonNull AppCompatButton pkey0, @NonNull AppCompatButton pkey1,
      @NonNull AppCompatButton pkey2, @NonNull AppCompatButton pkey3,
      @NonNull AppCompatButton pkey4, @NonNull AppCompatButton pkey5,
      @NonNull AppCompatButton pkey6, @NonNull AppCompatButton pkey7,
      @NonNull AppCompatButton pkey8, @NonNull AppCompatButton pkey9,
      @NonNull AppCompatButton removeParentalControl,
      @NonNull AppCompatButton updateParentalControl) {
    this.rootView = rootView;
    this.RemoveChangeView = RemoveChangeView;
    this.clearText = clearText;
    this.createParentalControl = createParentalControl;
    this.createPin = createPin;
    this.createPinView = createPinView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.parentalCreate = parentalCreate;
    this.parentalView = parentalView;
    this.pinMessage = pinMessage;
    this.pinType = pinType;
    this.pkey0 = pkey0;
    this.pkey1 = pkey1;
    this.pkey2 = pkey2;
    this.pkey3 = pkey3;
    this.pkey4 = pkey4;
    this.pkey5 = pkey5;
    this.pkey6 = pkey6;
    this.pkey7 = pkey7;
    this.pkey8 = pkey8;
    this.pkey9 = pkey9;
    this.removeParentalControl = removeParentalControl;
    this.updateParentalControl = updateParentalControl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvParentalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvParentalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below and needs
    // a non-null parent when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_tv_parental, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvParentalBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order below, so when several views are absent only the first in this
    // order is reported: a layout missing both clear_text and pkey5 names clear_text.
    missingId: {
      id = R.id.Remove_change_view;
      LinearLayout RemoveChangeView = rootView.findViewById(id);
      if (RemoveChangeView == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageButton clearText = rootView.findViewById(id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.create_parental_control;
      AppCompatButton createParentalControl = rootView.findViewById(id);
      if (createParentalControl == null) {
        break missingId;
      }

      id = R.id.create_pin;
      AppCompatButton createPin = rootView.findViewById(id);
      if (createPin == null) {
        break missingId;
      }

      id = R.id.create_pin_view;
      LinearLayout createPinView = rootView.findViewById(id);
      if (createPinView == null) {
        break missingId;
      }

      // The four dot fields are checked one after another; if dot3 is missing, dot4 and every view
      // after it are never looked up.
      id = R.id.dot1;
      EditText dot1 = rootView.findViewById(id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      EditText dot2 = rootView.findViewById(id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      EditText dot3 = rootView.findViewById(id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      EditText dot4 = rootView.findViewById(id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.parental_create;
      LinearLayout parentalCreate = rootView.findViewById(id);
      if (parentalCreate == null) {
        break missingId;
      }

      id = R.id.parental_view;
      LinearLayout parentalView = rootView.findViewById(id);
      if (parentalView == null) {
        break missingId;
      }

      id = R.id.pin_message;
      TextView pinMessage = rootView.findViewById(id);
      if (pinMessage == null) {
        break missingId;
      }

      id = R.id.pin_type;
      TextView pinType = rootView.findViewById(id);
      if (pinType == null) {
        break missingId;
      }

      // The ten key buttons are checked from pkey0 upward; a missing pkey4 stops the search before
      // pkey5 through pkey9 and the two buttons after them.
      id = R.id.pkey0;
      AppCompatButton pkey0 = rootView.findViewById(id);
      if (pkey0 == null) {
        break missingId;
      }

      id = R.id.pkey1;
      AppCompatButton pkey1 = rootView.findViewById(id);
      if (pkey1 == null) {
        break missingId;
      }

      id = R.id.pkey2;
      AppCompatButton pkey2 = rootView.findViewById(id);
      if (pkey2 == null) {
        break missingId;
      }

      id = R.id.pkey3;
      AppCompatButton pkey3 = rootView.findViewById(id);
      if (pkey3 == null) {
        break missingId;
      }

      id = R.id.pkey4;
      AppCompatButton pkey4 = rootView.findViewById(id);
      if (pkey4 == null) {
        break missingId;
      }

      id = R.id.pkey5;
      AppCompatButton pkey5 = rootView.findViewById(id);
      if (pkey5 == null) {
        break missingId;
      }

      id = R.id.pkey6;
      AppCompatButton pkey6 = rootView.findViewById(id);
      if (pkey6 == null) {
        break missingId;
      }

      id = R.id.pkey7;
      AppCompatButton pkey7 = rootView.findViewById(id);
      if (pkey7 == null) {
        break missingId;
      }

      id = R.id.pkey8;
      AppCompatButton pkey8 = rootView.findViewById(id);
      if (pkey8 == null) {
        break missingId;
      }

      id = R.id.pkey9;
      AppCompatButton pkey9 = rootView.findViewById(id);
      if (pkey9 == null) {
        break missingId;
      }

      id = R.id.remove_parental_control;
      AppCompatButton removeParentalControl = rootView.findViewById(id);
      if (removeParentalControl == null) {
        break missingId;
      }

      id = R.id.update_parental_control;
      AppCompatButton updateParentalControl = rootView.findViewById(id);
      if (updateParentalControl == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, and it is
      // reached only after all twenty-five lookups succeed.
      return new ActivityTvParentalBinding((RelativeLayout) rootView, RemoveChangeView, clearText,
          createParentalControl, createPin, createPinView, dot1, dot2, dot3, dot4, parentalCreate,
          parentalView, pinMessage, pinType, pkey0, pkey1, pkey2, pkey3, pkey4, pkey5, pkey6, pkey7,
          pkey8, pkey9, removeParentalControl, updateParentalControl);
    }
    // getResourceName turns the integer id into a readable name such as one ending in
    // "id/pin_type", which makes the message point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
