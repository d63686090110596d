/*
 * Abstract data binding class for the activity_menu layout. It holds the views that have ids, the
 * two bindable variables, and static factories that inflate or bind the layout through
 * ViewDataBinding. ActivityMenuBindingImpl supplies the setters and writes the variables into the
 * views. The getters here return whatever the last setter stored.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import calvonex.skie.R;
import calvonex.skie.model.MoreContents;

/**
 * Data binding base for activity_menu, exposing the organisation details and whether the
 * subscription entry is shown.
 */
public abstract class ActivityMenuBinding extends ViewDataBinding {
  /**
   * The expiry, name and number fields hold views that have ids but no bound expressions, so the
   * binding never writes to them; any text they show comes from outside the binding.
   */
  @NonNull
  public final TextView expiry;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final RelativeLayout root;

  /**
   * Both variables keep their Java defaults, null and false, until a setter runs.
   */
  @Bindable
  protected MoreContents mInfo;

  @Bindable
  protected boolean mShowSubscription;

  protected ActivityMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expiry, TextView name, TextView number, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expiry = expiry;
    this.name = name;
    this.number = number;
    this.root = root;
  }

  public abstract void setInfo(@Nullable MoreContents Info);

  @Nullable
  public MoreContents getInfo() {
    return mInfo;
  }

  public abstract void setShowSubscription(boolean ShowSubscription);

  public boolean getShowSubscription() {
    return mShowSubscription;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil's default component, while the
    // deprecated ones take the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, R.layout.activity_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMenuBinding>inflateInternal(inflater, R.layout.activity_menu, null, false, component);
  }

  public static ActivityMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated activity_menu layout.
    return (ActivityMenuBinding)bind(component, view, R.layout.activity_menu);
  }
}
