/*
 * Implements the alert binding by mapping the layout's views into an eight-slot array, keeping a
 * bitmask of which variables changed, and redrawing only the affected views when executeBindings
 * runs. setMessage and setIsFailed each store the value, mark a bit and request a rebind, while
 * invalidateAll marks a bit that forces every view to refresh. The failed flag drives the status
 * icon, the status text, and the visibility of both the done button and a LinearLayout that
 * appears only on failure. The message drives the title text.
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

public class UsAlertBindingImpl extends UsAlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without binding expressions are found by id and put in fixed slots 6 and 7 of the
        // bindings array. Slots 0 to 5 are filled from the layout's bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancel, 6);
        sViewsWithIds.put(R.id.try_again, 7);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    // runtime
    private long mDirtyFlags = -1L;

    public UsAlertBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 8 slots, which covers the highest index, 7, that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UsAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.button.MaterialButton) bindings[6] //cancel
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (android.widget.TextView) bindings[3]//message title
                , (com.google.android.material.button.MaterialButton) bindings[7]//try again
        );
        // Clears the tags that marked these views for mapping, now that each view is held in a
        // field.
        this.done.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.messageTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty right away, so the first executeBindings fills all views even if
        // no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is neither variable's bit, yet both masks in executeBindings include it. Because
            // 0x4 & 0x6 and 0x4 & 0x5 are both nonzero, this one bit refreshes the status views
            // and the title.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false so callers can tell the variable is not in this layout.
        boolean variableSet = true;
        // A value of the wrong type fails with ClassCastException here rather than returning
        // false.
        if (BR.message == variableId) {
            setMessage((String) variable);
        } else if (BR.isFailed == variableId) {
            setIsFailed((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the message property are told first, then a rebind is scheduled. The 0x1
        // bit alone passes only the 0x5 test, so only the title text is refreshed.
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public void setIsFailed(@Nullable Boolean IsFailed) {
        this.mIsFailed = IsFailed;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // With only bit 0x2 set, 0x2 & 0x5 is zero, so the title is left alone and just the status
        // views are redrawn.
        notifyPropertyChanged(BR.isFailed);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use. A setter running
        // during this pass therefore marks a bit that triggers a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxIsFailed = false;
        boolean notFailed = false;
        java.lang.String statusText = null;
        java.lang.String message = mMessage;
        int doneVisibility = 0;
        android.graphics.drawable.Drawable statusImage = null;
        java.lang.Boolean isFailed = mIsFailed;

        if ((dirtyFlags & 0x6L) != 0) {

            // safeUnbox turns a null isFailed into false, so an unset flag renders as success:
            // success icon, SUCCESS! text, done visible and the failure layout hidden.
            androidxDatabindingViewDataBindingSafeUnboxIsFailed = ViewDataBinding.safeUnbox(isFailed);
            if ((dirtyFlags & 0x6L) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxIsFailed) {
                    dirtyFlags |= 0x40L | 0x100L | 0x400L;
                } else {
                    dirtyFlags |= 0x20L | 0x80L | 0x200L;
                }
            }

            // read isFailed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_payment_failed) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_payment_success)
            statusImage = androidxDatabindingViewDataBindingSafeUnboxIsFailed ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_payment_failed) : androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_payment_success);
            // read !isFailed
            notFailed = !androidxDatabindingViewDataBindingSafeUnboxIsFailed;

            if (androidxDatabindingViewDataBindingSafeUnboxIsFailed) {
                doneVisibility = android.view.View.GONE;
            } else {
                doneVisibility = android.view.View.VISIBLE;
            }

            //noinspection AndroidLintSetTextI18n
            statusText = androidxDatabindingViewDataBindingSafeUnboxIsFailed ? "PAYMENT FAILED!" : "SUCCESS!";
            if ((dirtyFlags & 0x6L) != 0) {
                if (notFailed) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }

        // batch finished
        if ((0x6L & dirtyFlags) != 0) {
            // When isFailed is true the done button and the LinearLayout swap: done becomes GONE
            // and mboundView5 becomes VISIBLE.
            this.done.setVisibility(doneVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, statusText );
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, statusImage);
            this.mboundView5.setVisibility(notFailed ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTitle, message);
        }
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): isFailed
        flag 2 (0x4L): null
    flag mapping end*/
}
