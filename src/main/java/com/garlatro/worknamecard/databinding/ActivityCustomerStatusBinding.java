/*
 * Binds the customer-status activity layout, mapping the root, a guideline and a RecyclerView and
 * including a toolbar layout whose binding receives the title. setTitle stores the string, sets a
 * dirty bit and requests a rebind. executeBindings clears the flags under the lock, forwards the
 * title to the toolbar binding, and then runs the toolbar's own pending bindings. The RecyclerView
 * is only exposed as a field, and nothing here fills it.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;

public class ActivityCustomerStatusBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are four slots: 0 is the root, 1 the toolbar include, 2 the guideline and 3 the
        // RecyclerView. The constructor reads them back by these indexes.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline42, 2);
        sViewsWithIds.put(R.id.recycler_view_customer_status, 3);
    }

    /**
     * Bit 1 means the title was set and bit 2 means a full invalidation. The initial -1 is
     * replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Guideline guideline42;
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final ConstraintLayout mboundView01;
    @NonNull
    public final RecyclerView recyclerViewCustomerStatus;

    public ActivityCustomerStatusBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // With zero observable slots, nothing is registered for change events, matching
        // onFieldChange always returning false.
        super(component, view, 0);
        Object[] bindings = mapBindings(component, view, 4, sIncludes, sViewsWithIds);
        this.guideline42 = (Guideline) bindings[2];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared so that setRootTag can store this binding on the view.
        this.mboundView01.setTag(null);
        this.recyclerViewCustomerStatus = (RecyclerView) bindings[3];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            // Bit 1 falls in mask 3, so the next pass forwards the title to the toolbar.
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is also inside mask 3, so after invalidation the current title is pushed
            // again, even when it is still null.
            this.mDirtyFlags = 2;
        }

        // The toolbar binding is invalidated too, so its own views are refreshed when
        // executeBindingsOn runs it.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in the toolbar counts even when this binding's flags are clear.
        return this.mboundView0.hasPendingBindings();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The toolbar binding follows the same lifecycle owner as this one.
        this.mboundView0.setLifecycleOwner(owner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        // 68 is the title variable id
        if (68 == variableId) {
            this.setTitle((String) value);
        } else {
            // Any id other than 68 returns false, because the title is the only variable here.
            handled = false;
        }

        return handled;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String title = this.mTitle;
        // 3 is 1|2, so the title is forwarded after setTitle or after invalidateAll.
        long titleDirty = dirtyFlags & 3;
        if (titleDirty != 0) {
            this.mboundView0.setTitle(title);
        }

        // This runs after setTitle so the toolbar applies the new title in this same pass.
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityCustomerStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityCustomerStatusBinding) DataBindingUtil.inflate(inflater, R.layout.activity_customer_status, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCustomerStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The layout is inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_customer_status, null, false), component);
    }

    @NonNull
    public static ActivityCustomerStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerStatusBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view carrying this layout's root tag is accepted. Any other view, including one
        // with no tag, throws.
        if (!"layout/activity_customer_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityCustomerStatusBinding(component, view);
        }
    }
    /**
     * This backs the title: it stays null until setTitle writes it, and executeBindings reads it.
     */
    @Nullable
    private String mTitle;
}
