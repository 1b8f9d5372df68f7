/*
 * Wraps a chat-category layout under a FrameLayout root and exposes its four icons and four labels
 * (qrcode, picture, link and photo) as public fields, without binding any data to them. The views
 * are found once by id in the constructor. The dirty-flag cycle only keeps the binding lifecycle
 * running: invalidateAll sets 0x1, hasPendingBindings reports it, and executeBindings clears it
 * without touching any view. Callers configure the views directly through the fields.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;

public class FragmentChatCategoryBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All eight child views are located by id into slots 1 to 8; the root alone uses slot 0
        // through its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_qrcode, 1);
        sViewsWithIds.put(R.id.iv_picture, 2);
        sViewsWithIds.put(R.id.iv_link, 3);
        sViewsWithIds.put(R.id.tv_picture, 4);
        sViewsWithIds.put(R.id.tv_photo, 5);
        sViewsWithIds.put(R.id.tv_qrcode, 6);
        sViewsWithIds.put(R.id.iv_photo, 7);
        sViewsWithIds.put(R.id.tv_link, 8);
    }
    // views
    @NonNull
    public final ImageView ivLink;
    @NonNull
    public final ImageView ivPhoto;
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvLink;
    @NonNull
    public final TextView tvPhoto;
    @NonNull
    public final TextView tvPicture;
    @NonNull
    public final TextView tvQrcode;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // With no variables there is nothing to apply; clearing the flags is the only effect,
            // so hasPendingBindings turns false after this pass.
            mDirtyFlags = 0;
        }

    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentChatCategoryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots are reserved because the layout has no variables to watch.
        super(bindingComponent, root, 0);
        // The array has nine entries: the root at 0 plus the eight views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivLink = (android.widget.ImageView) bindings[3];
        this.ivPhoto = (android.widget.ImageView) bindings[7];
        this.ivPicture = (android.widget.ImageView) bindings[2];
        this.ivQrcode = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root's binding tag is cleared; the child views were found by id and carry no
        // binding tag.
        this.mboundView0.setTag(null);
        this.tvLink = (android.widget.TextView) bindings[8];
        this.tvPhoto = (android.widget.TextView) bindings[5];
        this.tvPicture = (android.widget.TextView) bindings[4];
        this.tvQrcode = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x1 and schedules one pass, which only
        // clears that flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only until the single pass after invalidateAll has run, since nothing else sets
            // a flag here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as accepted, and the value passed is neither stored nor
        // shown.
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change is ever handled.
        return false;
    }



    @NonNull
    public static FragmentChatCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChatCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentChatCategoryBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.fragment_chat_category, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentChatCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChatCategoryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.fragment_chat_category, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentChatCategoryBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChatCategoryBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view whose tag names this layout is accepted; any other view throws
        // RuntimeException with the tag it found.
        if (!"layout/fragment_chat_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentChatCategoryBinding(bindingComponent, view);
    }

}
