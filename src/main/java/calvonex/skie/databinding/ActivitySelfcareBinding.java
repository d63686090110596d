/*
 * Declares the data-binding type for the self-care screen: it holds the views of the
 * activity_selfcare layout, including the nested bundle card binding, together with the bundle
 * those views show. Callers create it through the inflate or bind factories, which all end in the
 * library's inflateInternal or bind with the same layout resource. They then hand it a USBundle
 * through setBundle, which a subclass implements so that the change is bound into the views.
 */
package calvonex.skie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import calvonex.skie.R;
import calvonex.skie.model.USBundle;

public abstract class ActivitySelfcareBinding extends ViewDataBinding {
  @NonNull
  public final BundleCardBinding bundle;

  @NonNull
  public final TextView days;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final ProgressBar timerProgress;

  /**
   * Holds the bundle last passed to setBundle and stays null until then; the subclass reads it on
   * every binding pass.
   */
  @Bindable
  protected USBundle mBundle;

  protected ActivitySelfcareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BundleCardBinding bundle, TextView days, ImageView image, LinearLayoutCompat root,
      ProgressBar timerProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bundle = bundle;
    this.days = days;
    this.image = image;
    this.root = root;
    this.timerProgress = timerProgress;
  }

  public abstract void setBundle(@Nullable USBundle bundle);

  @Nullable
  public USBundle getBundle() {
    return mBundle;
  }

  @NonNull
  public static ActivitySelfcareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default component, so this overload behaves like the deprecated one
    // called with that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelfcareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelfcareBinding>inflateInternal(inflater, R.layout.activity_selfcare, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelfcareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelfcareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated tree is not attached anywhere, and
    // the caller adds the root itself.
    return ViewDataBinding.<ActivitySelfcareBinding>inflateInternal(inflater, R.layout.activity_selfcare, null, false, component);
  }

  public static ActivitySelfcareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelfcareBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds the binding registered for activity_selfcare on this view, and the cast
    // narrows it to this type.
    return (ActivitySelfcareBinding)bind(component, view, R.layout.activity_selfcare);
  }
}
