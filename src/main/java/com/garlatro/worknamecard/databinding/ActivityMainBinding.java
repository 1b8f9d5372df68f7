/*
 * Wraps an inflated activity_main layout and exposes its frame container and tab bar as fields, so
 * callers need no view lookups. Every static inflate overload ends in either
 * DataBindingUtil.inflate or bind, and bind checks the root's layout tag before the constructor
 * maps views by index. The layout has no variables, so the dirty-flag cycle only sets and clears a
 * single bit.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlatro.worknamecard.R;

public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 match the indexes the constructor reads; slot 0 holds the root.
        sViewsWithIds.put(R.id.fl_fragment, 1);
        sViewsWithIds.put(R.id.tl_main_activity, 2);
    }

    // views
    @NonNull
    public final FrameLayout flFragment;
    /**
     * -1 sets every bit, so a new binding reports pending work until its first executeBindings
     * clears the flags.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TabLayout tlMainActivity;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 is the total slot count: the root plus the two views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.flFragment = (FrameLayout) bindings[1];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's layout tag is dropped once mapping is done, and setRootTag then stores this
        // binding on the root so DataBindingUtil can find it from the view.
        this.mboundView0.setTag(null);
        this.tlMainActivity = (TabLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this layout uses; setting it forces one rebind pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a change that arrives mid-pass
            // sets fresh bits for the next pass; no view here depends on a variable, so nothing is
            // written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // e.g. B.inflate(LayoutInflater.from(context));
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B inflate = B.inflate(LayoutInflater.from(context), viewGroup, false);
    // e.g. B.inflate(LayoutInflater.from(context), viewGroup, attachToParent);
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B binding = B.inflate(LayoutInflater.from(context), viewGroup, false, bindingComponent);
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil picks the binding class from the layout id
        // R.layout.activity_main.
        return (ActivityMainBinding) DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToParent, bindingComponent);
    }

    // e.g. B.inflate(LayoutInflater.from(context), DataBindingUtil.getDefaultComponent());
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent so that bind receives the layout root itself.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    // static bind methods
    // e.g. B.bind(view) // uses DataBindingUtil.getDefaultComponent()
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B.bind(view, bindingComponent)
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of activity_main; a view from any other layout, or one with no
        // tag, fails here and its actual tag appears in the message.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
