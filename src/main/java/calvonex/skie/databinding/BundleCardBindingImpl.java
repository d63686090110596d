/*
 * Implements the bundle card binding. It maps the eight tagged views of the layout, tracks which
 * bindable variables changed in a bit mask, and on each rebind derives card text, colours,
 * drawables, title width and button state from the USBundle. Setters set a bit in mDirtyFlags and
 * request a rebind; executeBindings then takes and clears the mask under a lock and updates only
 * the views whose mask bits are set. The plan button is wired to a numbered click callback that
 * returns to this object, which forwards the click to the bundle's addPlan with the current
 * context and plan-expired flag.
 */
package calvonex.skie.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import calvonex.skie.BR;
import calvonex.skie.R;
import calvonex.skie.adapter.ImageRecyclerAdapter;
import calvonex.skie.generated.callback.OnClickListener;
import calvonex.skie.model.USBundle;

public class BundleCardBindingImpl extends BundleCardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: there are no included layouts, and no views are found by id alone, so
        // mapBindings takes every bound view from its tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final MaterialTextView mboundView2;
    @NonNull
    private final MaterialTextView mboundView4;
    @NonNull
    private final MaterialTextView mboundView5;
    @NonNull
    private final MaterialTextView mboundView7;
    // listeners
    private final View.OnClickListener mCallback1;

    /**
     * Bit meanings are 0x1 recycler adapter, 0x2 plan expired, 0x4 context, 0x8 bundle and 0x10
     * everything. Bits from 0x20 upward are set only inside executeBindings, to record which
     * branch of a condition applies. The starting value of -1 is narrowed to 0x10 by invalidateAll
     * in the constructor.
     */
    private long mDirtyFlags = -1L;

    public BundleCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an eight-slot array from the root's tagged views. The slot numbers
        // used in the private constructor must match that order: slot 6 is the recycler and slot 3
        // is the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BundleCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[6]
            , (MaterialTextView) bindings[3]
            );
        // Tags are cleared once mapping is done, and setRootTag then associates this binding with
        // the root.
        this.imageRecycler.setTag(null);
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (MaterialTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (MaterialTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (MaterialTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the catch-all bit. Both masks that executeBindings tests (0x11 and 0x18)
                // include it, so the first rebind fills every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the planExpired and context bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a BR variable id to its setter. Unknown ids return false and change nothing,
        // and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.recyclerAdapter == variableId) {
            setRecyclerAdapter((ImageRecyclerAdapter) variable);
        }
        else if (BR.planExpired == variableId) {
            setPlanExpired((Boolean) variable);
        }
        else if (BR.context == variableId) {
            setContext((Context) variable);
        }
        else if (BR.bundle == variableId) {
            setBundle((USBundle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecyclerAdapter(@Nullable ImageRecyclerAdapter RecyclerAdapter) {
        this.mRecyclerAdapter = RecyclerAdapter;
        synchronized(this) {
            // Only the recycler adapter update, guarded by mask 0x11, reacts to this bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recyclerAdapter);
        super.requestRebind();
    }
    @Override
    public void setPlanExpired(@Nullable Boolean PlanExpired) {
        this.mPlanExpired = PlanExpired;
        synchronized(this) {
            // No update in executeBindings tests 0x2. The new value is read only by the click
            // handler, which reads mPlanExpired directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.planExpired);
        super.requestRebind();
    }
    @Override
    public void setContext(@Nullable Context Context) {
        this.mContext = Context;
        synchronized(this) {
            // As with 0x2, no view update tests 0x4; the context is used only when the button is
            // clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }
    @Override
    public void setBundle(@Nullable USBundle Bundle) {
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bundle);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the same lock the setters use. A setter running
        // during this pass therefore sets a fresh bit and gets its own later rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImageRecyclerAdapter recyclerAdapter = mRecyclerAdapter;
        Boolean planExpired = mPlanExpired;
        Context context = mContext;
        USBundle bundle = mBundle;
        boolean bundleIsExpired = false;
        boolean bundleIsCurrentPlan = false;
        String bundleBundleId = null;
        String bundleBundleName = null;
        String dataStatus = null;
        String bundlePriceText = null;
        String validityText = null;
        Drawable cardBackground = null;
        int statusVisibility = 0;
        int titleColor = 0;
        int priceColor = 0;
        int validityColor = 0;
        float titleWidth = 0.0F;

        // 0x18 means the bundle changed or everything was invalidated, and only then are the
        // bundle-derived values computed. A null bundle leaves isExpired and isCurrentPlan false,
        // so the card is drawn as a non-current plan with validity "/0 days".
        if ((dirtyFlags & 0x18L) != 0) {
            String bundleBundlePrice = null;
            int bundleValidityDays = 0;
            if (bundle != null) {
                bundleIsExpired = bundle.isExpired();
                bundleBundlePrice = bundle.getBundlePrice();
                bundleBundleId = bundle.getBundleId();
                bundleBundleName = bundle.getBundleName();
                bundleIsCurrentPlan = bundle.isCurrentPlan();
                bundleValidityDays = bundle.getValidityDays();
            }
            // These bits record which side of the expired test applies: 0x100 and 0x400 mean
            // expired, 0x80 and 0x200 mean not expired. Of these, only 0x200 is tested again,
            // where it gates notCurrentPlan.
            if(bundleIsExpired) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
            if((dirtyFlags & 0x40L) != 0) {
                if(bundleIsExpired) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x4000L) != 0) {
                if(bundleIsExpired) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            // 0x40 and 0x4000 set here gate the current-plan button text and background further
            // down. The other bits in each group are not tested after this point.
            if(bundleIsCurrentPlan) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x100000L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x8000000L;
            }

                // read bundle.isExpired ? "Recent Plan" : "Current Plan"
                dataStatus = ((bundleIsExpired) ? ("Recent Plan") : ("Current Plan"));
                // Concatenating a null price gives "RS null"; a price of "499" gives "RS 499".
                bundlePriceText = ("RS ") + (bundleBundlePrice);
                // Current-plan cards get the 150dp title width and the us_bundle colour on the
                // title, price and validity. Other cards get 250dp and black, with the us_card
                // background instead of the gradient.
                titleWidth = this.title.getResources().getDimension(((bundleIsCurrentPlan) ? (R.dimen._150dp) : (R.dimen._250dp)));
                titleColor = ((bundleIsCurrentPlan) ? (getColorFromResource(this.title, R.color.us_bundle)) : (getColorFromResource(this.title, R.color.black)));
                cardBackground = AppCompatResources.getDrawable(this.mboundView1.getContext(), ((bundleIsCurrentPlan) ? (R.drawable.us_card_gradient) : (R.drawable.us_card)));
                validityColor = ((bundleIsCurrentPlan) ? (getColorFromResource(this.mboundView5, R.color.us_bundle)) : (getColorFromResource(this.mboundView5, R.color.black)));
                priceColor = ((bundleIsCurrentPlan) ? (getColorFromResource(this.mboundView4, R.color.us_bundle)) : (getColorFromResource(this.mboundView4, R.color.black)));
                // read bundle.isCurrentPlan ? View.VISIBLE : View.GONE
                statusVisibility = ((bundleIsCurrentPlan) ? (View.VISIBLE) : (View.GONE));
                validityText = ("/") + (bundleValidityDays) + (" days");
        }

        // True only when the bundle is not expired (0x200 set) and not the current plan; otherwise
        // false.
        boolean notCurrentPlan = ((dirtyFlags & 0x200L) != 0) ? !(bundleIsCurrentPlan) : false;
        // read bundle.isExpired ? "Renew Plan" : "You are on this plan"
        String currentPlanButtonText = ((dirtyFlags & 0x40L) != 0) ? ((bundleIsExpired) ? ("Renew Plan") : ("You are on this plan")) : null;
        Drawable currentPlanButtonBackground = null;
        if ((dirtyFlags & 0x4000L) != 0) {
                // read bundle.isExpired ? @drawable/us_outline : @drawable/us_white_alpha_background
                currentPlanButtonBackground = AppCompatResources.getDrawable(this.mboundView7.getContext(), ((bundleIsExpired) ? (R.drawable.us_outline) : (R.drawable.us_white_alpha_background)));
        }
        String buttonText = null;
        boolean buttonClickable = false;
        Drawable buttonBackground = null;
        if ((dirtyFlags & 0x18L) != 0) {
                buttonText = ((bundleIsCurrentPlan) ? (currentPlanButtonText) : ("Subscribe"));
                // Resulting button states: expired and current gives "Renew Plan", clickable, on
                // us_outline. Current and not expired gives "You are on this plan", not clickable,
                // on us_white_alpha_background. Any non-current plan gives "Subscribe" on
                // us_filled, clickable.
                buttonClickable = ((bundleIsExpired) ? (true) : (notCurrentPlan));
                buttonBackground = ((bundleIsCurrentPlan) ? (currentPlanButtonBackground) : (AppCompatResources.getDrawable(this.mboundView7.getContext(), R.drawable.us_filled)));
        }
        // execute the code that SETs the value of the view
        if ((dirtyFlags & 0x11L) != 0) {
            // The adapter is reapplied only when bit 0x1 or 0x10 is set, independent of bundle
            // changes.
            this.imageRecycler.setAdapter(recyclerAdapter);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView1, cardBackground);
            this.mboundView2.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, dataStatus);
            TextViewBindingAdapter.setText(this.mboundView4, bundlePriceText);
            this.mboundView4.setTextColor(priceColor);
            TextViewBindingAdapter.setText(this.mboundView5, validityText);
            this.mboundView5.setTextColor(validityColor);
            ViewBindingAdapter.setBackground(this.mboundView7, buttonBackground);
            TextViewBindingAdapter.setText(this.mboundView7, buttonText);
            // Always attaches mCallback1, but sets the view's clickable state from
            // buttonClickable.
            ViewBindingAdapter.setOnClick(this.mboundView7, mCallback1, buttonClickable);
            TextViewBindingAdapter.setText(this.title, bundleBundleName);
            this.title.setTextColor(titleColor);
            // The width passed here is in pixels, since getDimension resolves the dimension
            // resource to pixels.
            USBundle.setLayoutWidth(this.title, titleWidth);
            if (getBuildSdkInt() >= 4) {
                // The bundle id becomes the button's content description.
                this.mboundView7.setContentDescription(bundleBundleId);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        USBundle bundle = mBundle;
        // Fields are copied to locals so that a setter running at the same time cannot change them
        // between the null check and the call.
        Boolean planExpired = mPlanExpired;
        Context context = mContext;

        // A click with no bundle set does nothing. context and planExpired are passed to addPlan
        // as they are, and may be null.
        boolean bundleJavaLangObjectNull = (bundle) != (null);
        if (bundleJavaLangObjectNull) {
            bundle.addPlan(context, bundle.getBundleId(), planExpired);
        }
    }
}
