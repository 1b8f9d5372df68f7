/*
 * Shows one avatar choice row: the label under the image displays an Integer set through setNum,
 * and the image is only exposed, never bound. setNum stores the value and sets bit 0x1,
 * invalidateAll sets 0x2, and each asks for a rebind. executeBindings takes and clears the bits
 * and rewrites the label if either was set. With no includes and no observed fields, the flag word
 * is the only pending state.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;

/**
 * One avatar choice: the image (loaded by CustomerAvatarAdapter) and its number below it. Dirty
 * bits: 0x1 is num, 0x2 a full rebind.
 */
public class ActivityCustomerAvatarItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // iv_avatar has no expression; its id also serves addOnClickListener in the adapter.
        sViewsWithIds.put(R.id.iv_avatar, 2);
    }

    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The number label, mapped into slot 1 because it carries an expression.
     */
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private Integer mNum;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityCustomerAvatarItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivAvatar = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed, since 0x2 alone makes executeBindings rewrite the label.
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
        // No included bindings exist, so the flag word decides alone.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 50 is num
        if (50 == variableId) {
            setNum((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNum(@Nullable Integer num) {
        // A null num is accepted and empties the label on the next pass.
        this.mNum = num;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Nullable
    public Integer getNum() {
        return mNum;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so only setNum and invalidateAll ever schedule work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one locked step gives any setNum made during the pass its
            // own bit and its own pass.
            mDirtyFlags = 0;
        }
        Integer num = mNum;
        String numText = null;

        // Example: setNum(7) after the first pass leaves flags 0x1. Since 0x1 & 0x3 is nonzero,
        // numText becomes "7".
        if ((dirtyFlags & 0x3L) != 0) {
            // An unset num shows no text rather than "null".
            numText = num != null ? String.valueOf(num) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same mask guards the write, so a pass with no bits set leaves the label's text
            // as it is.
            TextViewBindingAdapter.setText(this.mboundView1, numText);
        }
    }

    @NonNull
    public static ActivityCustomerAvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil with the given component, attaching to root only
        // if asked.
        return DataBindingUtil.inflate(inflater, R.layout.activity_customer_avatar_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCustomerAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAvatarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_customer_avatar_item, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCustomerAvatarItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAvatarItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout is rejected with an exception showing its
        // tag.
        if (!"layout/activity_customer_avatar_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerAvatarItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): num
        flag 1 (0x2L): null
    flag mapping end*/
}
