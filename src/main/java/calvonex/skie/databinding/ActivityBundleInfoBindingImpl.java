/*
 * Concrete binding for activity_bundle_info that pushes mobile and bundle into eight views. Each
 * setter records a bit in mDirtyFlags and requests a rebind: 0x1 for mobile, 0x2 for bundle, and
 * 0x4 for a full invalidation. executeBindings takes and clears the flags under a lock, then
 * refreshes only the views whose inputs changed. Bundle fields fill the subscriber, plan, price
 * and expiry texts and choose which of two views shows, depending on whether the bundle is
 * expired.
 */
package calvonex.skie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import calvonex.skie.BR;
import calvonex.skie.R;

public class ActivityBundleInfoBindingImpl extends ActivityBundleInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // back is found by id and stored at index 8; the views at indices 0 to 7 are found by
        // mapBindings from their binding tags.
        sViewsWithIds.put(R.id.back, 8);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public ActivityBundleInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of mapped views: eight tagged views plus back.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityBundleInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[8]
            );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Starts with the full-invalidation bit, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, because 0x4 alone satisfies both the 0x6 and 0x5 masks
                // in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the one from invalidateAll, means a change that
            // executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.mobile == variableId) {
            setMobile((String) variable);
        }
        else if (BR.bundle == variableId) {
            setBundle((calvonex.skie.model.USBundle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMobile(@Nullable String Mobile) {
        this.mMobile = Mobile;
        synchronized(this) {
            // ORing keeps bits set by other pending changes until the next executeBindings clears
            // them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mobile);
        super.requestRebind();
    }
    @Override
    public void setBundle(@Nullable calvonex.skie.model.USBundle Bundle) {
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bundle);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is no field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the same lock as the setters means a change arriving
        // during binding sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mobile = mMobile;
        int bundleExpiredViewVISIBLEViewGONE = 0;
        java.lang.String bundleSubscriberName = null;
        java.lang.String bundleExpireDateString = null;
        java.lang.String bundlePrice = null;
        calvonex.skie.model.USBundle bundle = mBundle;
        java.lang.String bundleName = null;
        java.lang.String bundlePriceText = null;
        int bundleExpiredViewGONEViewVISIBLE = 0;
        boolean bundleExpired = false;

        // 0x6 means bundle changed or a full invalidation; with a null bundle every text stays
        // null, expired stays false, and the price text ends in "null" from string concatenation.
        if ((dirtyFlags & 0x6L) != 0) {



                if (bundle != null) {
                    // read bundle.expired
                    bundleExpired = bundle.isExpired();
                    // read bundle.expireDateString
                    bundleExpireDateString = bundle.getExpireDateString();
                    // read bundle.subscriberName
                    bundleSubscriberName = bundle.getSubscriberName();
                    // read bundle.bundleName
                    bundleName = bundle.getBundleName();
                    // read bundle.bundlePrice
                    bundlePrice = bundle.getBundlePrice();
                }


                // read bundle.expired ? View.GONE : View.VISIBLE
                bundleExpiredViewGONEViewVISIBLE = ((bundleExpired) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read bundle.expired ? View.VISIBLE : View.GONE
                bundleExpiredViewVISIBLEViewGONE = ((bundleExpired) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read "\u20b9 " + bundle.bundlePrice
                bundlePriceText = "\u20b9 " + bundlePrice;
        }
        // Exactly one of mboundView2 and mboundView3 is visible, e.g. expired true hides
        // mboundView2 and shows mboundView3, and a null bundle does the reverse.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, bundleSubscriberName);
            this.mboundView2.setVisibility(bundleExpiredViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(bundleExpiredViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, bundleName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, bundlePriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, bundleExpireDateString);
        }
        // 0x5 means mobile changed or a full invalidation, so setting only bundle leaves
        // mboundView4 untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, mobile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mobile
        flag 1 (0x2L): bundle
        flag 2 (0x4L): null
    flag mapping end*/
}
