/*
 * Holds references to the views of one link list row without binding any data. The row has no
 * variables and no observed fields, so the binding pass only clears its dirty bits. Callers reach
 * the type icon, name text, more icon and determine button through the public fields, after
 * creating the row with the static inflate or bind methods.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CheckableImageButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;

public class ActivityLinkItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // All four child views are found by id and placed in slots 1 to 4; the root sits in slot
        // 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image_type, 1);
        sViewsWithIds.put(R.id.item_text_name_link, 2);
        sViewsWithIds.put(R.id.item_image_more_link, 3);
        sViewsWithIds.put(R.id.item_image_determine_link, 4);
    }
    // views
    @NonNull
    public final CheckableImageButton itemImageDetermineLink;
    @NonNull
    public final ImageView itemImageMoreLink;
    @NonNull
    public final ImageView itemImageType;
    @NonNull
    public final ConstraintLayout itemLayoutLink;
    @NonNull
    public final TextView itemTextNameLink;

    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, matching the zero slots passed to the superclass.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public ActivityLinkItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemImageDetermineLink = (CheckableImageButton) bindings[4];
        this.itemImageMoreLink = (ImageView) bindings[3];
        this.itemImageType = (ImageView) bindings[1];
        this.itemLayoutLink = (ConstraintLayout) bindings[0];
        // Only the root carried a binding tag to clear; the id-mapped children keep their tags.
        this.itemLayoutLink.setTag(null);
        this.itemTextNameLink = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The single bit only marks work as pending; executeBindings clears it without
            // touching any view.
            mDirtyFlags = 0x1L;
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
            // Reports every id as accepted; the value is not stored anywhere.
            return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits is the whole pass, so hasPendingBindings returns false once it has
            // run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityLinkItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLinkItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityLinkItemBinding)DataBindingUtil.<ActivityLinkItemBinding>inflate(inflater, R.layout.activity_link_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityLinkItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLinkItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the detached root.
        return bind(inflater.inflate(R.layout.activity_link_item, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityLinkItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityLinkItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the activity_link_item layout marker is accepted; any other
        // view, including an untagged one, throws a RuntimeException.
        if (!"layout/activity_link_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLinkItemBinding(bindingComponent, view);
    }
}
