/*
 * Binds three plain values, a gender drawable, a name string and an avatar string, to an avatar
 * image, a gender icon and a name label under a LinearLayout root. Each setter stores its value,
 * sets its own bit in mDirtyFlags (0x1 gender, 0x2 name, 0x4 avatar) and requests a rebind.
 * invalidateAll sets 0x8, and executeBindings then updates only the views whose value bit or the
 * 0x8 bit is pending. The values are not observed, so the only way to change what is shown is to
 * call a setter again.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;

public class CustomerAvatarAndNameLayoutBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in the layout carries a binding tag, so no id lookup table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final LinearLayout customerAvatarAndNameLayout;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivGender;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    private Drawable mGender;
    @Nullable
    private String mName;
    @Nullable
    private String mAvatar;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock so a setter called during this pass
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        android.graphics.drawable.Drawable gender = mGender;
        java.lang.String name = mName;
        java.lang.String avatar = mAvatar;

        // Mask 0xc is avatar (0x4) or full refresh (0x8). For example, after only setName the
        // flags are 0x2, which fails this test and the gender test, so only tvName is set.
        if ((dirtyFlags & 0xcL) != 0) {
            // The avatar string, the number 2 and the icon_avatar drawable from ivAvatar's
            // resources are passed straight to the loader.
            com.garlatro.worknamecard.databind.GlideBindingAdapter.loadOriginalImage(this.ivAvatar, avatar, 2, getDrawableFromResource(ivAvatar, R.drawable.icon_avatar));
        }
        // Mask 0x9 is gender (0x1) or full refresh (0x8).
        if ((dirtyFlags & 0x9L) != 0) {
            com.garlatro.worknamecard.databind.ImageViewBindingAdapter.setImageDrawable(this.ivGender, gender);
        }
        // Mask 0xa is name (0x2) or full refresh (0x8).
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public CustomerAvatarAndNameLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots are reserved because none of the three variables is watched for
        // field changes.
        super(bindingComponent, root, 0);
        // Four slots hold the root at 0, the avatar at 1, the name at 2 and the gender icon at 3,
        // all found by their binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.customerAvatarAndNameLayout = (android.widget.LinearLayout) bindings[0];
        this.customerAvatarAndNameLayout.setTag(null);
        this.ivAvatar = (android.widget.ImageView) bindings[1];
        this.ivAvatar.setTag(null);
        this.ivGender = (android.widget.ImageView) bindings[3];
        this.ivGender.setTag(null);
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvName.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x8 so the first pass sets all three
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 drops any pending value bits, but 0x8 is part of every mask in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Assume we were given the correct type. The default case should never happen.
        boolean variableSet = true;
        // Ids 40, 48 and 26 go to the gender, name and avatar setters; a value of the wrong type
        // fails its cast with ClassCastException.
        switch (variableId) {
            case 40 :
                setGender((android.graphics.drawable.Drawable) variable);
                break;
            case 48 :
                setName((java.lang.String) variable);
                break;
            case 26 :
                setAvatar((java.lang.String) variable);
                break;
            // Unknown ids return false so the caller knows the value was not used.
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setGender(@Nullable Drawable Gender) {
        // Null is stored as given; the drawable adapter receives null on the next pass.
        this.mGender = Gender;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told about the change before the rebind runs.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Nullable
    public Drawable getGender() {
        return mGender;
    }

    public void setName(@Nullable String Name) {
        // A null name reaches TextViewBindingAdapter.setText as null on the next pass.
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Nullable
    public String getName() {
        return mName;
    }

    public void setAvatar(@Nullable String Avatar) {
        // Only bit 0x4 is set, so the next pass reloads the avatar without touching the name or
        // gender views.
        this.mAvatar = Avatar;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Nullable
    public String getAvatar() {
        return mAvatar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field callback can arrive; any change must come
        // through the setters.
        return false;
    }



    @NonNull
    public static CustomerAvatarAndNameLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomerAvatarAndNameLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CustomerAvatarAndNameLayoutBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.customer_avatar_and_name_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CustomerAvatarAndNameLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomerAvatarAndNameLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent and then validated and wrapped by bind.
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.customer_avatar_and_name_layout, null, false), bindingComponent);
    }
    @NonNull
    public static CustomerAvatarAndNameLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomerAvatarAndNameLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout throws before a
        // binding is built.
        if (!"layout/customer_avatar_and_name_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomerAvatarAndNameLayoutBinding(bindingComponent, view);
    }

}
