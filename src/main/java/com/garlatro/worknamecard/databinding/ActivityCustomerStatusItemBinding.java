/*
 * Puts the name of one StatusGroup into a checkable text row whose root is the only view.
 * setStatusGroup stores the group and sets bit 0x1, invalidateAll sets 0x2, and both ask for a
 * rebind. executeBindings takes and clears the bits and, if either was set, reads getName() and
 * writes it. Only the reference is tracked: a name changed inside the same StatusGroup shows only
 * after setStatusGroup or invalidateAll runs again.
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
import android.widget.CheckedTextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.StatusGroup;

/**
 * One customer status choice: a CheckedTextView showing the status name. The checked state is
 * kept by CustomerStatusAdapter. Dirty bits: 0x1 is StatusGroup, 0x2 a full rebind.
 */
public class ActivityCustomerStatusItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The root is the only view and carries an expression. It needs neither an include entry
        // nor an id lookup, so one slot suffices.
        sViewsWithIds = null;
    }

    /**
     * The root itself, id ctv_name, so getViewByPosition(position, R.id.ctv_name) finds it.
     */
    @NonNull
    public final CheckedTextView ctvName;
    @Nullable
    private StatusGroup mStatusGroup;
    private long mDirtyFlags = -1L;

    public ActivityCustomerStatusItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.ctvName = (CheckedTextView) bindings[0];
        // Clears the root's tag after mapping, before setRootTag records the binding.
        this.ctvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x2 alone is enough for the name to be reread.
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
        // 14 is StatusGroup
        if (14 == variableId) {
            setStatusGroup((StatusGroup) variable);
        } else {
            // Any other id is reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    public void setStatusGroup(@Nullable StatusGroup StatusGroup) {
        // A null group is accepted and blanks the row on the next pass.
        this.mStatusGroup = StatusGroup;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Nullable
    public StatusGroup getStatusGroup() {
        return mStatusGroup;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The StatusGroup is never registered as observable, so its inner changes never arrive
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared in one locked step, so a setStatusGroup during the pass
            // gets a pass of its own.
            mDirtyFlags = 0;
        }
        StatusGroup statusGroup = mStatusGroup;
        String statusGroupName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null group the name stays null, and the row's text is cleared rather than
            // keeping an earlier name.
            if (statusGroup != null) {
                // read StatusGroup.name
                statusGroupName = statusGroup.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the name
            // is written on the first pass even without setStatusGroup.
            TextViewBindingAdapter.setText(this.ctvName, statusGroupName);
        }
    }

    @NonNull
    public static ActivityCustomerStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_customer_status_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCustomerStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_customer_status_item, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCustomerStatusItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerStatusItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout is rejected with an exception showing its
        // tag.
        if (!"layout/activity_customer_status_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerStatusItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): StatusGroup
        flag 1 (0x2L): null
    flag mapping end*/
}
