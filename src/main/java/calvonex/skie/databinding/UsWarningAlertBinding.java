/*
 * Binds the warning alert card layout, exposing its cancel and continue-payment buttons and the
 * subscription date label as typed fields. inflate creates the card and passes it to bind, which
 * looks up each child by id. bind returns an instance, or throws a NullPointerException naming the
 * first child that is absent.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import calvonex.skie.R;

public final class UsWarningAlertBinding implements ViewBinding {
  /**
   * The card that getRoot returns. bind casts the supplied root to CardView, so binding any other
   * view type throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton continuePayment;

  @NonNull
  public final TextView subscriptionDate;

  private UsWarningAlertBinding(@NonNull CardView rootView, @NonNull MaterialButton cancel,
      @NonNull MaterialButton continuePayment, @NonNull TextView subscriptionDate) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.continuePayment = continuePayment;
    this.subscriptionDate = subscriptionDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UsWarningAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsWarningAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here so bind gets the card itself. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.us_warning_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsWarningAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cancel, continue_payment, subscription_date. id always holds the
    // one being searched, so a break reports exactly that view.
    missingId: {
      id = R.id.cancel;
      MaterialButton cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.continue_payment;
      MaterialButton continuePayment = rootView.findViewById(id);
      if (continuePayment == null) {
        break missingId;
      }

      id = R.id.subscription_date;
      TextView subscriptionDate = rootView.findViewById(id);
      if (subscriptionDate == null) {
        break missingId;
      }

      return new UsWarningAlertBinding((CardView) rootView, cancel, continuePayment,
          subscriptionDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
