/*
 * Binds one WhoSawDetailData record to a row layout. It fills text views with the record's add
 * date, formatted duration, page count, location and ua, shows a name and avatar taken from
 * WhoSawDetailAdapterUtils, and hides ivIsCustomer when the customer id is 0. Setters and
 * observed-field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and updates only the views those bits cover. Bit 0x1 marks a
 * new or changed record, 0x2 a change reported with field id 35, and 0x4 a full refresh from
 * invalidateAll.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.WhoSawDetailData;

public class ActivityWhoSawDetailItemBinding extends ViewDataBinding  {

    /**
     * No layouts are included, so mapBindings gets a null include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and put in slots 9 to 13
        // of the array that mapBindings returns; the bound views take slots 0 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView12, 9);
        sViewsWithIds.put(R.id.imageView21, 10);
        sViewsWithIds.put(R.id.imageView22, 11);
        sViewsWithIds.put(R.id.imageView23, 12);
        sViewsWithIds.put(R.id.guideline31, 13);
    }
    // views
    @NonNull
    public final Guideline guideline31;
    @NonNull
    public final ImageView imageView12;
    @NonNull
    public final ImageView imageView21;
    @NonNull
    public final ImageView imageView22;
    @NonNull
    public final ImageView imageView23;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivIsCustomer;
    /**
     * The root ConstraintLayout is kept only so the constructor can clear its tag; nothing else
     * reads it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDuration;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvPage;
    @NonNull
    public final TextView tvUa;
    @NonNull
    public final TextView tvUserName;
    // variables
    @Nullable
    private WhoSawDetailData mWhoSawDetailData;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String tvUserNameAndroidTextName = null;
        java.lang.String tvDateAddDate = null;
        java.lang.String ivAvatarUrlAvatar = null;
        int whoSawDetailDataCustomerIdEq0ViewGONEIVISIBLE = 0;
        java.lang.String tvDateAndroidTextNumberOfPageVisit = null;
        java.lang.String tvPageDurationIntJavaLangStringValueWhoSawDetailDataPage = null;
        com.garlatro.worknamecard.model.gson.WhoSawDetailData whoSawDetailData = mWhoSawDetailData;
        java.lang.String tvLocationAndroidTextSingleCustomerDetailContent = null;
        java.lang.String tvUaAndroidTextPublicCityName = null;

        // Mask 7 covers all three flag bits, so any pending change enters this block.
        if ((dirtyFlags & 7) != 0) {
            // Mask 5 is 0x1 | 0x4 and leaves out 0x2. For example, dirtyFlags 0x2 passes the test
            // above (0x2 & 7 = 2) but fails this one (0x2 & 5 = 0), so only the customer icon is
            // refreshed.
            if ((dirtyFlags & 5) != 0) {
                int whoSawDetailDataPage = 0;
                int whoSawDetailDataDuration = 0;
                // With a null record, page and duration stay 0, so tvPage shows "0" and the
                // duration comes from formatTime(0), while the date, location and ua texts stay
                // null.
                if (whoSawDetailData != null) {
                    // read whoSawDetailData.page
                    whoSawDetailDataPage = whoSawDetailData.getPage();
                    // read whoSawDetailData.duration
                    whoSawDetailDataDuration = whoSawDetailData.getDuration();
                    // read whoSawDetailData.addDate
                    java.lang.String whoSawDetailDataAddDate = whoSawDetailData.getAddDate();
                    // read whoSawDetailData.location
                    java.lang.String whoSawDetailDataLocation = whoSawDetailData.getLocation();
                    // read whoSawDetailData.ua
                    java.lang.String whoSawDetailDataUa = whoSawDetailData.getUa();

                    tvDateAddDate = whoSawDetailDataAddDate;
                    tvLocationAndroidTextSingleCustomerDetailContent = whoSawDetailDataLocation;
                    tvUaAndroidTextPublicCityName = whoSawDetailDataUa;
                }

                // read String.valueOf(whoSawDetailData.page)
                tvPageDurationIntJavaLangStringValueWhoSawDetailDataPage = java.lang.String.valueOf(whoSawDetailDataPage);
                // read DateUtils.formatTime(whoSawDetailData.duration)
                tvDateAndroidTextNumberOfPageVisit = com.garlatro.utils.DateUtils.formatTime(whoSawDetailDataDuration);

                // Name and avatar are computed outside the null check, so these helpers receive
                // null when no record is set.
                tvUserNameAndroidTextName = com.garlatro.worknamecard.adapter.WhoSawDetailAdapter.WhoSawDetailAdapterUtils.name(whoSawDetailData);
                ivAvatarUrlAvatar = com.garlatro.worknamecard.adapter.WhoSawDetailAdapter.WhoSawDetailAdapterUtils.avatar(whoSawDetailData);
            }
            // A missing record counts as customer id 0, so the customer icon is hidden.
            boolean whoSawDetailDataCustomerIdEq0 = (whoSawDetailData != null ? whoSawDetailData.getCustomerId() : 0) == 0;
            if ((dirtyFlags & 7) != 0) {
                if (whoSawDetailDataCustomerIdEq0) {
                    dirtyFlags |= 16;
                }
                else {
                    dirtyFlags |= 8;
                }
            }


            // For example, customer id 0 gives View.GONE and customer id 42 gives View.VISIBLE.
            whoSawDetailDataCustomerIdEq0ViewGONEIVISIBLE = whoSawDetailDataCustomerIdEq0 ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // These views depend only on record fields re-read under mask 5, so a field-35-only change
        // leaves them untouched.
        if ((dirtyFlags & 5) != 0) {
            // The icon_avatar drawable is looked up from ivAvatar's resources and passed to the
            // loader together with the avatar string.
            com.garlatro.worknamecard.databind.GlideBindingAdapter.loadImage(this.ivAvatar, ivAvatarUrlAvatar, getDrawableFromResource(ivAvatar, R.drawable.icon_avatar));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, tvDateAddDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, tvDateAndroidTextNumberOfPageVisit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, tvLocationAndroidTextSingleCustomerDetailContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPage, tvPageDurationIntJavaLangStringValueWhoSawDetailDataPage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUa, tvUaAndroidTextPublicCityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, tvUserNameAndroidTextName);
        }
        // Visibility is applied for every flag bit, including 0x2, because the customer id is
        // re-read in each pass.
        if ((dirtyFlags & 7) != 0) {
            this.ivIsCustomer.setVisibility(whoSawDetailDataCustomerIdEq0ViewGONEIVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWhoSawDetailItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved for the record; setWhoSawDetailData registers it at
        // index 0.
        super(bindingComponent, root, 1);
        // The array has 14 entries: slots 0 to 8 are found through their binding tags and slots 9
        // to 13 through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.guideline31 = (android.support.constraint.Guideline) bindings[13];
        this.imageView12 = (android.widget.ImageView) bindings[9];
        this.imageView21 = (android.widget.ImageView) bindings[10];
        this.imageView22 = (android.widget.ImageView) bindings[11];
        this.imageView23 = (android.widget.ImageView) bindings[12];
        this.ivAvatar = (android.widget.ImageView) bindings[1];
        // The binding tag is cleared after lookup so the view's tag is free again; the id-only
        // views in slots 9 to 13 are not tagged and are not cleared.
        this.ivAvatar.setTag(null);
        this.ivIsCustomer = (android.widget.ImageView) bindings[8];
        this.ivIsCustomer.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDate = (android.widget.TextView) bindings[3];
        this.tvDate.setTag(null);
        this.tvDuration = (android.widget.TextView) bindings[4];
        this.tvDuration.setTag(null);
        this.tvLocation = (android.widget.TextView) bindings[6];
        this.tvLocation.setTag(null);
        this.tvPage = (android.widget.TextView) bindings[5];
        this.tvPage.setTag(null);
        this.tvUa = (android.widget.TextView) bindings[7];
        this.tvUa.setTag(null);
        this.tvUserName = (android.widget.TextView) bindings[2];
        this.tvUserName.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x4 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not OR-ed, which drops pending 0x1 or 0x2 bits; 0x4
                // alone satisfies masks 5 and 7, so every view is still refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do. There are no included
            // bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Assume we were given the correct type. The default case should never happen.
        boolean variableSet = true;
        // Variable id 21 is the only one this layout accepts; any object passed under it is cast
        // to WhoSawDetailData, so a wrong type throws ClassCastException.
        switch (variableId) {
            case 21 :
                setWhoSawDetailData((com.garlatro.worknamecard.model.gson.WhoSawDetailData) variable);
                break;
            // Unknown ids are ignored, and false tells the caller nothing was set.
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setWhoSawDetailData(@Nullable com.garlatro.worknamecard.model.gson.WhoSawDetailData WhoSawDetailData) {
        // Registering slot 0 attaches this binding to the new object, so its later property
        // changes arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, WhoSawDetailData);
        this.mWhoSawDetailData = WhoSawDetailData;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read every field and reload every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        // The rebind is only scheduled here; the views change when executeBindings runs.
        super.requestRebind();
    }
    @Nullable
    public com.garlatro.worknamecard.model.gson.WhoSawDetailData getWhoSawDetailData() {
        return mWhoSawDetailData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the registration made in setWhoSawDetailData, so the object passed in is
            // the current record.
            case 0 :
                return onChangeWhoSawDetailData((com.garlatro.worknamecard.model.gson.WhoSawDetailData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWhoSawDetailData(com.garlatro.worknamecard.model.gson.WhoSawDetailData WhoSawDetailData, int fieldId) {
        // Field id 0 gets the same bit as replacing the record, so every view is reloaded.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            // Field id 35 sets only 0x2, which refreshes the customer-icon visibility alone.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other field ids return false, so no rebind is requested for them.
        return false;
    }





    @NonNull
    public static ActivityWhoSawDetailItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhoSawDetailItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding, optionally attaching it to
        // root.
        return (ActivityWhoSawDetailItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.activity_who_saw_detail_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWhoSawDetailItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhoSawDetailItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, so its root's layout params are not resolved
        // against any container.
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.activity_who_saw_detail_item, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWhoSawDetailItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhoSawDetailItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view that carries this layout's tag is accepted, so bind fails fast on a
        // view from any other layout.
        if (!"layout/activity_who_saw_detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWhoSawDetailItemBinding(bindingComponent, view);
    }

}
