/*
 * Fills the self-care views from a USBundle. setBundle stores the bundle, sets a dirty bit and
 * requests a rebind, and executeBindings later reads the bundle and pushes its values into the
 * text, the two toggled panels and the progress bar. A long of dirty bits, guarded by synchronized
 * blocks, is the state shared between the setters and the binding pass. The included card binding
 * is invalidated, checked and executed along with this one.
 */
package calvonex.skie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import calvonex.skie.BR;
import calvonex.skie.R;

public class ActivitySelfcareBindingImpl extends ActivitySelfcareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Uses eight binding slots; the view in slot 1 contains the bundle_card include, whose
        // binding is placed in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"bundle_card"}
            , new int[] {6}
            , new int[] {R.layout.bundle_card});
        sViewsWithIds = new SparseIntArray();
        // The image view is found by its id rather than by a binding tag, and it goes into slot 7.
        sViewsWithIds.put(R.id.image, 7);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;

    public ActivitySelfcareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySelfcareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 scroll root, 1 linear layout, 2 and 3 the two panels, 4 progress bar, 5
        // days text, 6 card binding, 7 image; zero local observed fields.
        super(bindingComponent, root, 0
            , (calvonex.skie.databinding.BundleCardBinding) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            );
        setContainedBinding(this.bundle);
        // Clears the tags used to locate views during mapping; setRootTag then tags the root with
        // this binding.
        this.days.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.root.setTag(null);
        this.timerProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is dirty, and the assignment replaces any pending bits
                // rather than adding to them.
                mDirtyFlags = 0x2L;
        }
        bundle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included card counts as pending for this binding too.
        if (bundle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is reported as not set.
        if (BR.bundle == variableId) {
            // The cast throws ClassCastException if the object is not a USBundle; null is
            // accepted.
            setBundle((calvonex.skie.model.USBundle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBundle(@Nullable calvonex.skie.model.USBundle Bundle) {
        this.mBundle = Bundle;
        synchronized(this) {
            // Bit 0x1 marks the bundle as changed; listeners on the Bindable property are notified
            // before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bundle);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the card binding uses the same lifecycle owner.
        this.bundle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setBundle that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean bundleExpired = false;
        int bundleRemainingDays = 0;
        java.lang.String bundleRemainingDaysString = null;
        int bundleValidityDays = 0;
        int bundleExpiredViewVISIBLEViewGONE = 0;
        int bundleExpiredViewGONEViewVISIBLE = 0;
        calvonex.skie.model.USBundle bundleValue = mBundle;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bundle every value keeps its default: expired is false, the days
                // text is null, and both day counts are 0.
                if (bundleValue != null) {
                    // read bundle.expired
                    bundleExpired = bundleValue.isExpired();
                    // read bundle.remainingDays
                    bundleRemainingDays = bundleValue.getRemainingDays();
                    // read bundle.validityDays
                    bundleValidityDays = bundleValue.getValidityDays();
                    // read bundle.remainingDaysString
                    bundleRemainingDaysString = bundleValue.getRemainingDaysString();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(bundleExpired) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


            // read bundle.expired ? View.VISIBLE : View.GONE
            bundleExpiredViewVISIBLEViewGONE = ((bundleExpired) ? (View.VISIBLE) : (View.GONE));
            // read bundle.expired ? View.GONE : View.VISIBLE
            bundleExpiredViewGONEViewVISIBLE = ((bundleExpired) ? (View.GONE) : (View.VISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.days, bundleRemainingDaysString);
            this.mboundView2.setVisibility(bundleExpiredViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(bundleExpiredViewGONEViewVISIBLE);
            // Example: a validity of 30 and 12 remaining give max 30, progress 12 and secondary
            // progress 30, so the secondary track always fills the whole bar.
            this.timerProgress.setMax(bundleValidityDays);
            this.timerProgress.setProgress(bundleRemainingDays);
            this.timerProgress.setSecondaryProgress(bundleValidityDays);
        }
        // Runs the card's pending bindings on every pass, even when this binding's own bits were
        // clear.
        executeBindingsOn(bundle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
