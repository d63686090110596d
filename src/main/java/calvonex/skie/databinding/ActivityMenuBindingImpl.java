/*
 * Concrete binding for activity_menu. It maps the tagged views into slots, records which variables
 * changed as bits in mDirtyFlags, and in executeBindings copies the MoreContents fields into
 * texts, content descriptions and visibilities. Each setter sets a bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock, then updates only the views those bits
 * cover.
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

public class ActivityMenuBindingImpl extends ActivityMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 are the tagged views; the subscriber texts set by MenuActivity follow.
        sViewsWithIds.put(R.id.name, 9);
        sViewsWithIds.put(R.id.number, 10);
        sViewsWithIds.put(R.id.expiry, 11);
    }
    // views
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
    @NonNull
    private final android.widget.TextView mboundView8;

    /**
     * mapBindings fills a 12-entry array from the layout's tags and from sViewsWithIds, and the
     * private constructor unpacks that array.
     */
    public ActivityMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the number of binding slots, indices 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The base constructor receives the id views by slot: 11 is expiry, 9 is name and 10 is
     * number.
     */
    private ActivityMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root has an id too, so slot 0 is handed to the base class as its root field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // All bits are set before invalidateAll narrows them to the full-invalidate bit, so the
        // binding counts as dirty from construction.
        this.mDirtyFlags = -1L;
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Each tag served only to locate its view in mapBindings, so it is cleared once the view
        // is held.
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
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.root.setTag(null);
        // setRootTag links this binding to its root view, which lets DataBindingUtil find the
        // binding from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against setters and executeBindings changing it at the same
        // time.
        synchronized(this) {
                // 0x4 is the "all" bit, within both masks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true after any setter or invalidate until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, which tells the caller this layout has no such variable. A
        // null showSubscription fails when the cast unboxes it.
        if (BR.info == variableId) {
            setInfo((calvonex.skie.model.MoreContents) variable);
        }
        else if (BR.showSubscription == variableId) {
            setShowSubscription((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable calvonex.skie.model.MoreContents Info) {
        // The field is stored before the bit is set, so a rebind that sees the bit also sees the
        // new value. requestRebind lets ViewDataBinding schedule executeBindings instead of
        // running it here.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    @Override
    public void setShowSubscription(boolean ShowSubscription) {
        this.mShowSubscription = ShowSubscription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showSubscription);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one step means a setter that runs during the rest
            // of this method leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        calvonex.skie.model.MoreContents info = mInfo;
        boolean showSubscription = mShowSubscription;
        java.lang.String infoCompanyName = null;
        java.lang.String infoCompanyDescription = null;
        java.lang.String infoSupportMobile = null;
        java.lang.String infoSupportEmail = null;
        java.lang.String infoWebsiteLink = null;
        java.lang.String infoFbLink = null;
        java.lang.String infoYoutubeLink = null;
        boolean infoShowVisitUs = false;
        int infoShowVisitUsViewVISIBLEViewGONE = 0;
        // Both visibilities start at 0, which is View.VISIBLE, but each is applied only inside the
        // block that computed it.
        int showSubscriptionViewVISIBLEViewGONE = 0;

        // 0x5 means info changed or a full invalidate; a null info leaves the texts null and
        // hides the visit-us entry.
        if ((dirtyFlags & 0x5L) != 0) {

                if (info != null) {
                    // read info.companyName
                    infoCompanyName = info.getCompanyName();
                    // read info.companyDescription
                    infoCompanyDescription = info.getCompanyDescription();
                    // read info.supportMobile
                    infoSupportMobile = info.getSupportMobile();
                    // read info.supportEmail
                    infoSupportEmail = info.getSupportEmail();
                    // read info.websiteLink
                    infoWebsiteLink = info.getWebsiteLink();
                    // read info.fbLink
                    infoFbLink = info.getFbLink();
                    // read info.youtubeLink
                    infoYoutubeLink = info.getYoutubeLink();
                    // read info.showVisitUs()
                    infoShowVisitUs = info.showVisitUs();
                }

                // read info.showVisitUs() ? View.VISIBLE : View.GONE
                infoShowVisitUsViewVISIBLEViewGONE = ((infoShowVisitUs) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x6 means showSubscription changed or a full invalidate.
        if ((dirtyFlags & 0x6L) != 0) {

                // read showSubscription ? View.VISIBLE : View.GONE
                showSubscriptionViewVISIBLEViewGONE = ((showSubscription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: setInfo alone leaves 0x1. Since 0x1 & 0x5 is nonzero, this block rewrites the
        // texts; since 0x1 & 0x6 is zero, mboundView3 keeps its visibility.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoCompanyDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, infoSupportMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, infoSupportEmail);
            // mboundView6 gets both a visibility and a description. mboundView7 and mboundView8
            // get only descriptions, and mboundView3 gets only the subscription visibility below.
            this.mboundView6.setVisibility(infoShowVisitUsViewVISIBLEViewGONE);
            // The menu's click handlers read the number, address or link from the description.
            if(getBuildSdkInt() >= 4) {

                this.mboundView4.setContentDescription(infoSupportMobile);
                this.mboundView5.setContentDescription(infoSupportEmail);
                this.mboundView6.setContentDescription(infoWebsiteLink);
                this.mboundView7.setContentDescription(infoFbLink);
                this.mboundView8.setContentDescription(infoYoutubeLink);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // After invalidateAll the 0x4 bit passes both masks, so every view is written,
            // including GONE for a false or unset showSubscription.
            this.mboundView3.setVisibility(showSubscriptionViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): showSubscription
        flag 2 (0x4L): null
    flag mapping end*/
}
