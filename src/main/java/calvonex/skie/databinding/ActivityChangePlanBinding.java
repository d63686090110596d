/*
 * Data-binding base for activity_change_plan with a back button and one bindable variable,
 * recyclerAdapter, a BundleRecyclerAdapter. The static inflate and bind methods pass this layout
 * id to ViewDataBinding, which produces the concrete subclass. The setter is abstract so the
 * subclass can record the change and schedule a rebind, and the getter returns the last adapter
 * set, or null before any.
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
import calvonex.skie.adapter.BundleRecyclerAdapter;

public abstract class ActivityChangePlanBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton back;

  /**
   * Backing field read by the subclass when it binds; assigning it directly skips the dirty flag
   * and rebind, so use setRecyclerAdapter.
   */
  @Bindable
  protected BundleRecyclerAdapter mRecyclerAdapter;

  protected ActivityChangePlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton back) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
  }

  public abstract void setRecyclerAdapter(@Nullable BundleRecyclerAdapter RecyclerAdapter);

  @Nullable
  public BundleRecyclerAdapter getRecyclerAdapter() {
    return mRecyclerAdapter;
  }

  @NonNull
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component argument use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload taking an explicit component; with attachToRoot false the view is
    // returned unattached.
    return ViewDataBinding.<ActivityChangePlanBinding>inflateInternal(inflater, R.layout.activity_change_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChangePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangePlanBinding>inflateInternal(inflater, R.layout.activity_change_plan, null, false, component);
  }

  public static ActivityChangePlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangePlanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChangePlanBinding)bind(component, view, R.layout.activity_change_plan);
  }
}
