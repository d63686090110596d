/*
 * Data-binding base for activity_bundle_info, holding the back button and two bindable variables:
 * mobile, a String, and bundle, a USBundle. The static inflate and bind methods pass this layout
 * id to ViewDataBinding, which produces the concrete subclass. The setters are abstract so that
 * subclass can mark the changed variable dirty and schedule a rebind, while the getters return the
 * last value set, or null before any.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import calvonex.skie.R;
import calvonex.skie.model.USBundle;

public abstract class ActivityBundleInfoBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton back;

  /**
   * Backing fields read by the subclass when it binds; assigning them directly skips the dirty
   * flag and rebind, so changes go through the setters.
   */
  @Bindable
  protected String mMobile;

  @Bindable
  protected USBundle mBundle;

  protected ActivityBundleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton back) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
  }

  public abstract void setMobile(@Nullable String Mobile);

  @Nullable
  public String getMobile() {
    return mMobile;
  }

  public abstract void setBundle(@Nullable USBundle Bundle);

  @Nullable
  public USBundle getBundle() {
    return mBundle;
  }

  @NonNull
  public static ActivityBundleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBundleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload taking an explicit component; with attachToRoot false the view is
    // returned unattached.
    return ViewDataBinding.<ActivityBundleInfoBinding>inflateInternal(inflater, R.layout.activity_bundle_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBundleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBundleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBundleInfoBinding>inflateInternal(inflater, R.layout.activity_bundle_info, null, false, component);
  }

  public static ActivityBundleInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBundleInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding returning the binding registered for this layout id.
    return (ActivityBundleInfoBinding)bind(component, view, R.layout.activity_bundle_info);
  }
}
