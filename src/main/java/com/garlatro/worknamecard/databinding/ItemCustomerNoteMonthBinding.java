/*
 * Binds one row view of a monthly customer-note list to a CustomerNoteData: the note count goes
 * into tvNoteNum as plain text, and the cost goes into tvTotalCost as "￥" followed by
 * DecimalHelper's "#,###" formatting. Setting the data through setCustomerNoteData or setVariable
 * only marks a dirty bit and asks for a rebind. executeBindings later reads a snapshot of those
 * bits and writes the text views. The static inflate and bind methods build instances, and bind
 * refuses any view whose tag is not this layout's. The month view is only looked up and is never
 * written here.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.helper.DecimalHelper;
import com.garlatro.worknamecard.model.gson.CustomerNoteData;

public class ItemCustomerNoteMonthBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvMonth;
    @NonNull
    public final TextView tvNoteNum;
    @NonNull
    public final TextView tvTotalCost;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private CustomerNoteData mCustomerNoteData;

    /**
     * Bit 0x1 marks a new CustomerNoteData and bit 0x2 marks a full invalidation. The
     * constructor's invalidateAll call replaces the -1 start value with 0x2, so the first binding
     * writes both text views even when no data was set.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // tvMonth has no binding expression, so it is found by its view id and stored at slot 3 of
        // the bindings array; the tagged views fill slots 0 to 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_month, 3);
    }

    public ItemCustomerNoteMonthBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the inflated tree and fills a 4-slot array with the tagged views and
        // the id-mapped view. Clearing the tags afterwards removes the binding markers from the
        // views that are bound by index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMonth = (TextView) bindings[3];
        this.tvNoteNum = (TextView) bindings[1];
        this.tvNoteNum.setTag(null);
        this.tvTotalCost = (TextView) bindings[2];
        this.tvTotalCost.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first pending rebind fills the text views, even if
        // setCustomerNoteData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so an earlier 0x1 is dropped. This does not matter, because the
        // 0x3 mask in executeBindings treats either bit the same way.
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 3 is accepted; any other id returns false, so the caller knows this
        // layout has no such variable. A value of the wrong type fails the cast with a
        // ClassCastException.
        if (3 == variableId) {
            setCustomerNoteData((CustomerNoteData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCustomerNoteData(@Nullable CustomerNoteData CustomerNoteData) {
        // The field is written outside the lock; only the dirty bits are guarded, and
        // executeBindings reads the field after taking its own snapshot of those bits.
        this.mCustomerNoteData = CustomerNoteData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public CustomerNoteData getCustomerNoteData() {
        return mCustomerNoteData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so that a setter running while the views are being
        // written sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvNoteNumAndroidStringTotalNoteViewDa = null;
        float customerNoteDataCost = 0f;
        int customerNoteDataTotalNote = 0;
        java.lang.String tvTotalCostAndroidStringDecimalHelper = null;
        CustomerNoteData customerNoteData = mCustomerNoteData;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no data the defaults stay at 0, so the row shows "0" notes and "￥" followed by
            // the formatting of 0.
            if (customerNoteData != null) {
                customerNoteDataCost = customerNoteData.getCost();
                customerNoteDataTotalNote = customerNoteData.getTotalNote();
            }

            // Example: a getTotalNote() of 7 gives "7" for tvNoteNum, while the cost goes through
            // DecimalHelper with the "#,###" pattern before the yen sign is put in front.
            String CustomerNoteDataCostInt = DecimalHelper.format("#,###", customerNoteDataCost);
            tvNoteNumAndroidStringTotalNoteViewDa = String.valueOf(customerNoteDataTotalNote);
            tvTotalCostAndroidStringDecimalHelper = "￥" + CustomerNoteDataCostInt;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvNoteNum, tvNoteNumAndroidStringTotalNoteViewDa);
            TextViewBindingAdapter.setText(this.tvTotalCost, tvTotalCostAndroidStringDecimalHelper);
        }
    }

    @NonNull
    public static ItemCustomerNoteMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerNoteMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCustomerNoteMonthBinding) DataBindingUtil.<ItemCustomerNoteMonthBinding>inflate(inflater, R.layout.item_customer_note_month, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCustomerNoteMonthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerNoteMonthBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_customer_note_month, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCustomerNoteMonthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerNoteMonthBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from any other layout, or one with no tag,
        // ends in a RuntimeException instead of a binding with the wrong slots.
        if (!"layout/item_customer_note_month_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCustomerNoteMonthBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
