/*
 * Declares the data-binding contract for the bundle card layout: two views reachable by field (an
 * image recycler and the title) and four bindable variables (context, the plan-expired flag, the
 * image adapter and the bundle model). The getters only return the stored fields. The setters are
 * abstract so that the concrete binding can record which variable changed and schedule a rebind.
 * Every inflate and bind overload resolves to ViewDataBinding's inflateInternal or bind with the
 * bundle_card layout, using DataBindingUtil's default component unless a component is passed in.
 */
package calvonex.skie.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.R;
import calvonex.skie.adapter.ImageRecyclerAdapter;
import calvonex.skie.model.USBundle;

public abstract class BundleCardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final MaterialTextView title;

  /**
   * These bindable variables are written only through the abstract setters. The getters return
   * whatever value was last set, or null before any set.
   */
  @Bindable
  protected Context mContext;

  @Bindable
  protected Boolean mPlanExpired;

  @Bindable
  protected ImageRecyclerAdapter mRecyclerAdapter;

  @Bindable
  protected USBundle mBundle;

  protected BundleCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView imageRecycler, MaterialTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageRecycler = imageRecycler;
    this.title = title;
  }

  @Nullable
  public Context getContext() {
    return mContext;
  }

  public abstract void setContext(@Nullable Context context);

  @Nullable
  public Boolean getPlanExpired() {
    return mPlanExpired;
  }

  public abstract void setPlanExpired(@Nullable Boolean planExpired);

  @Nullable
  public ImageRecyclerAdapter getRecyclerAdapter() {
    return mRecyclerAdapter;
  }

  public abstract void setRecyclerAdapter(@Nullable ImageRecyclerAdapter recyclerAdapter);

  @Nullable
  public USBundle getBundle() {
    return mBundle;
  }

  public abstract void setBundle(@Nullable USBundle bundle);

  @NonNull
  public static BundleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component that DataBindingUtil
    // currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BundleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BundleCardBinding>inflateInternal(inflater, R.layout.bundle_card, root, attachToRoot, component);
  }

  @NonNull
  public static BundleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BundleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BundleCardBinding>inflateInternal(inflater, R.layout.bundle_card, null, false, component);
  }

  @NonNull
  public static BundleCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BundleCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from bundle_card. bind chooses the binding class by
    // the layout id passed here.
    return (BundleCardBinding)bind(component, view, R.layout.bundle_card);
  }
}
