/*
 * Wraps the inflated avatar choice layout so that a title set here reaches the included toolbar
 * binding, while the recycler view is handed out untouched. inflate and bind lead to the
 * constructor, which maps three views, registers the toolbar binding and marks everything dirty.
 * setTitle and invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes and clears those bits, passes the title to the toolbar and runs the
 * toolbar's own pending bindings.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import android.widget.LinearLayout;

import com.garlatro.worknamecard.R;

/**
 * Binds only a title into the toolbar include of the avatar choice screen. The recycler view is
 * exposed for CustomerAvatarActivity to fill.
 */
public class ActivityCustomerAvatarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three views: 0 is the root, 1 the toolbar include, 2 the recycler view.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0 holds the include: its view at index 1 uses the toolbar layout, so mapBindings
        // puts a ToolbarBinding, not a plain view, in bindings[1].
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_customer_avatar, 2);
    }

    /**
     * Bit 1 means the title was set, 2 a full invalidate.
     */
    private long mDirtyFlags = -1L;
    /**
     * The toolbar's binding from bindings[1]. invalidateAll, hasPendingBindings and
     * setLifecycleOwner all use it without a null check, and the constructor already calls
     * invalidateAll.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    public final RecyclerView recyclerViewCustomerAvatar;
    @Nullable
    private String mTitle;

    public ActivityCustomerAvatarBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        super(component, view, 0);
        Object[] bindings = mapBindings(component, view, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The root's layout tag, which bind checked, is cleared once mapping has used it.
        this.mboundView01.setTag(null);
        this.recyclerViewCustomerAvatar = (RecyclerView) bindings[2];
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * mTitle is written before the dirty bit is set, so a pass that finds bit 1 reads the new
     * title. A null title is passed on to the toolbar as it is.
     */
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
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
            // Assigned rather than ORed: bit 2 alone makes executeBindings write the title, so an
            // earlier bit 1 adds nothing.
            this.mDirtyFlags = 2;
        }
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With none of its own bits set, the toolbar binding may still have work pending.
        return this.mboundView0.hasPendingBindings();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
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
            handled = false;
        }
        return handled;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are taken and cleared in one locked step. A setTitle during the pass then
            // sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        // Example: right after construction the flags are 2, and 2 & 3 = 2, so the toolbar gets
        // the title even though setTitle was never called.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView0.setTitle(title);
        }
        // Runs the toolbar's pending work now, so its views change in the same pass as this one.
        executeBindingsOn(this.mboundView0);
    }

    @NonNull
    public static ActivityCustomerAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityCustomerAvatarBinding) DataBindingUtil.inflate(inflater, R.layout.activity_customer_avatar, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCustomerAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return bind(inflater.inflate(R.layout.activity_customer_avatar, null, false), component);
    }

    @NonNull
    public static ActivityCustomerAvatarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAvatarBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root tagged with this layout's name is accepted. Any other view throws with the
        // tag it carries.
        if (!"layout/activity_customer_avatar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerAvatarBinding(component, view);
    }
}
