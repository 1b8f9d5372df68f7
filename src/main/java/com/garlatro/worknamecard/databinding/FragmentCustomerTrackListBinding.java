/*
 * Exposes the two views of the customer track list, a SmartRefreshLayout at the root and the
 * RecyclerView inside it, and binds nothing. With no variables and no observed fields, setVariable
 * and onFieldChange refuse everything, and executeBindings only clears the flag word. The single
 * bit 0x1, set by invalidateAll, only makes hasPendingBindings report true until the next pass.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Customer track list tab: a refresh layout holding the list. No variables; the fragment drives
 * both views.
 */
public class FragmentCustomerTrackListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list needs an id lookup; the root takes slot 0.
        sViewsWithIds.put(R.id.recycler_view_customer_show, 1);
    }

    @NonNull
    public final RecyclerView recyclerViewCustomerShow;
    /**
     * The root of the layout.
     */
    @NonNull
    public final SmartRefreshLayout srlCustomerTrackList;
    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentCustomerTrackListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerViewCustomerShow = (RecyclerView) bindings[1];
        this.srlCustomerTrackList = (SmartRefreshLayout) bindings[0];
        // The layout tag checked in bind is cleared from the root once mapping is done.
        this.srlCustomerTrackList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit suffices because executeBindings never looks at which bit is set.
            mDirtyFlags = 0x1L;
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
        // Every id is refused, so a caller setting a variable here gets false and nothing changes.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass. Without it, hasPendingBindings would keep
            // returning true.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentCustomerTrackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerTrackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and attach choice.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_customer_track_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCustomerTrackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerTrackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_customer_track_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCustomerTrackListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerTrackListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout is rejected with an exception showing its
        // tag.
        if (!"layout/fragment_customer_track_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomerTrackListBinding(bindingComponent, view);
    }
}
