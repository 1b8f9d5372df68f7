/*
 * Binds one customer row to a CustomerListData object: name, status, source, remarks, company,
 * three counts and an avatar image. The row has a single variable and no observables. Setting the
 * variable or invalidating sets a dirty bit and schedules a rebind. executeBindings then re-reads
 * every getter and writes every view at once. A change made inside the data object after binding
 * is seen only when setCustomerListData is called again.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.CustomerListData;

@SuppressWarnings("unchecked")
public class FragmentCustomerListItemBinding extends ViewDataBinding {

    /**
     * The row layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots 10-17 for the views that carry no expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 means a new data object and bit 0x2 means full invalidation. Any nonzero value
     * rebinds all views. Reads and writes happen under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Guideline guideline56;
    @NonNull
    public final ImageView imageView15;
    @NonNull
    public final ImageView ivChat;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivTel;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView tvStatusName;
    @NonNull
    private final TextView tvSource;
    @NonNull
    private final TextView tvNoteNum;
    @NonNull
    private final TextView tvTrackNum;
    @NonNull
    private final TextView tvTrailNum;
    @NonNull
    public final TextView textView23;
    @NonNull
    public final TextView textView46;
    @NonNull
    public final TextView textView47;
    @NonNull
    public final TextView tvCompany;
    @NonNull
    public final TextView tvCompanyTitle;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvRemarkTitle;

    /**
     * Row data. Null leaves every text view empty and shows "0" for the counts.
     */
    @Nullable
    private CustomerListData mCustomerListData;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView46, 10);
        sViewsWithIds.put(R.id.textView23, 11);
        sViewsWithIds.put(R.id.tv_remark_title, 12);
        sViewsWithIds.put(R.id.tv_company_title, 13);
        sViewsWithIds.put(R.id.iv_chat, 14);
        sViewsWithIds.put(R.id.iv_tel, 15);
        sViewsWithIds.put(R.id.iv_more, 16);
        sViewsWithIds.put(R.id.guideline56, 17);
    }

    public FragmentCustomerListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots means no listener is ever registered, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        // 18 is the size of the bindings array, with slots 0-17.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.guideline56 = (Guideline) bindings[17];
        this.imageView15 = (ImageView) bindings[1];
        // Clears the marker tag once the view has been located through it.
        this.imageView15.setTag(null);
        this.ivChat = (ImageView) bindings[14];
        this.ivMore = (ImageView) bindings[16];
        this.ivTel = (ImageView) bindings[15];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvStatusName = (TextView) bindings[3];
        this.tvStatusName.setTag(null);
        this.tvSource = (TextView) bindings[4];
        this.tvSource.setTag(null);
        this.tvNoteNum = (TextView) bindings[7];
        this.tvNoteNum.setTag(null);
        this.tvTrackNum = (TextView) bindings[8];
        this.tvTrackNum.setTag(null);
        this.tvTrailNum = (TextView) bindings[9];
        this.tvTrailNum.setTag(null);
        this.textView23 = (TextView) bindings[11];
        this.textView46 = (TextView) bindings[10];
        this.textView47 = (TextView) bindings[2];
        this.textView47.setTag(null);
        this.tvCompany = (TextView) bindings[6];
        this.tvCompany.setTag(null);
        this.tvCompanyTitle = (TextView) bindings[13];
        this.tvRemark = (TextView) bindings[5];
        this.tvRemark.setTag(null);
        this.tvRemarkTitle = (TextView) bindings[12];
        // Stores this binding on the root so DataBindingUtil can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits. Any nonzero value is enough, since executeBindings
                // tests only for zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Other ids return false.
        if (2 == variableId) {
            setCustomerListData((CustomerListData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomerListData(@Nullable CustomerListData CustomerListData) {
        this.mCustomerListData = CustomerListData;
        synchronized(this) {
            // Marks the row dirty and schedules a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public CustomerListData getCustomerListData() {
        return mCustomerListData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during the pass sets a bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String CustomerListDataRemarks = null;
        java.lang.String CustomerListDataSource = null;
        com.garlatro.worknamecard.model.gson.CustomerListData CustomerListData = mCustomerListData;
        int CustomerListDataTrackNum = 0;
        java.lang.String CustomerListDataNoteNumJavaLangString = null;
        java.lang.String CustomerListDataName = null;
        java.lang.String CustomerListDataStatusName = null;
        java.lang.String CustomerListDataTrackNumJavaLangString = null;
        java.lang.String CustomerListDataTrailNumJavaLangString = null;
        int CustomerListDataTrailNum = 0;
        java.lang.String CustomerListDataAvatar = null;
        java.lang.String CustomerListDataCompany = null;
        int CustomerListDataNoteNum = 0;

        // A single test: any dirty bit recomputes every value, because all views depend only on
        // the one variable.
        if (dirtyFlags != 0) {


                // Each getter is called once per pass. When the data is null, the strings stay
                // null and the counts stay 0.
                if (CustomerListData != null) {
                    // read CustomerListData.source
                    CustomerListDataSource = CustomerListData.getSource();
                    // read CustomerListData.statusName
                    CustomerListDataStatusName = CustomerListData.getStatusName();
                    // read CustomerListData.name
                    CustomerListDataName = CustomerListData.getName();
                    // read CustomerListData.noteNum
                    CustomerListDataNoteNum = CustomerListData.getNoteNum();
                    // read CustomerListData.remarks
                    CustomerListDataRemarks = CustomerListData.getRemarks();
                    // read CustomerListData.trackNum
                    CustomerListDataTrackNum = CustomerListData.getTrackNum();
                    // read CustomerListData.trailNum
                    CustomerListDataTrailNum = CustomerListData.getTrailNum();
                    // read CustomerListData.avatar
                    CustomerListDataAvatar = CustomerListData.getAvatar();
                    // read CustomerListData.company
                    CustomerListDataCompany = CustomerListData.getCompany();
                }


                // read String.valueOf(CustomerListData.noteNum)
                CustomerListDataNoteNumJavaLangString = java.lang.String.valueOf(CustomerListDataNoteNum);
                // read String.valueOf(CustomerListData.trackNum)
                CustomerListDataTrackNumJavaLangString = java.lang.String.valueOf(CustomerListDataTrackNum);
                // read String.valueOf(CustomerListData.trailNum)
                CustomerListDataTrailNumJavaLangString = java.lang.String.valueOf(CustomerListDataTrailNum);
        }
        if (dirtyFlags != 0) {

            // Passes the avatar string, which may be null, and the icon_avatar drawable resolved
            // through imageView15 to GlideBindingAdapter.loadOriginalImage.
            com.garlatro.worknamecard.databind.GlideBindingAdapter.loadOriginalImage(this.imageView15, CustomerListDataAvatar, getDrawableFromResource(imageView15,R.drawable.icon_avatar));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusName, CustomerListDataStatusName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSource, CustomerListDataSource);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoteNum, CustomerListDataNoteNumJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrackNum, CustomerListDataTrackNumJavaLangString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTrailNum, CustomerListDataTrailNumJavaLangString);
            // textView47 shows the customer name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView47, CustomerListDataName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompany, CustomerListDataCompany);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, CustomerListDataRemarks);
        }
    }
    @NonNull
    public static FragmentCustomerListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Suits adapter code that inflates into a parent RecyclerView with attachToRoot false.
        return (FragmentCustomerListItemBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_customer_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCustomerListItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row gets no layout params from a parent, then bind
        // checks the tag.
        return bind(inflater.inflate(R.layout.fragment_customer_list_item, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCustomerListItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerListItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_customer_list_item has this tag. Any other view
        // throws here.
        if (!"layout/fragment_customer_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomerListItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): CustomerListData
        flag 1 (0x2L): null
    flag mapping end*/
}
