/*
 * Declares the data-binding contract for the alert layout: four views exposed as fields, plus two
 * bindable variables for whether the operation failed and for the message text. The setters are
 * abstract and implemented by UsAlertBindingImpl, which stores the value and schedules a rebind;
 * the getters only return the last stored value. Every inflate and bind overload routes through
 * ViewDataBinding with the us_alert layout, using the default binding component unless one is
 * passed in.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import calvonex.skie.R;

public abstract class UsAlertBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final MaterialButton tryAgain;

  /**
   * Nullable Boolean; the implementation renders null the same as false.
   */
  @Bindable
  protected Boolean mIsFailed;

  @Bindable
  protected String mMessage;

  protected UsAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton cancel, MaterialButton done, TextView messageTitle,
      MaterialButton tryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.done = done;
    this.messageTitle = messageTitle;
    this.tryAgain = tryAgain;
  }

  public abstract void setIsFailed(@Nullable Boolean isFailed);

  @Nullable
  public Boolean getIsFailed() {
    return mIsFailed;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  /**
   * A non-null root is needed when attachToRoot is true; otherwise the root only supplies layout
   * params.
   */
  @NonNull
  public static UsAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UsAlertBinding>inflateInternal(inflater, R.layout.us_alert, root, attachToRoot, component);
  }

  @NonNull
  public static UsAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UsAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<UsAlertBinding>inflateInternal(inflater, R.layout.us_alert, null, false, component);
  }

  public static UsAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UsAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the us_alert layout id so the base class creates the binding for that layout; the
    // cast assumes that binding is a UsAlertBinding.
    return (UsAlertBinding)bind(component, view, R.layout.us_alert);
  }
}
