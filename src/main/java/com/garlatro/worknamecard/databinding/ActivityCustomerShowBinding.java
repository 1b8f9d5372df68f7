/*
 * Binds the customer-show activity layout by mapping its inflated views into typed fields,
 * including two nested bindings for the toolbar and for the avatar-and-name block, and feeds them
 * a title string and a Customer. Setters and observed customer property changes only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears those bits under the
 * lock and pushes only the affected values into the nested bindings. It then runs those bindings'
 * own pending work. The static inflate and bind methods are the entry points, and bind rejects a
 * root view whose tag does not match this layout.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.Customer;

public class ActivityCustomerShowBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are seven binding slots: 0 is the root, 1 and 2 are the included layouts, and 3 to
        // 6 are the plain views with ids. The constructor reads bindings back by these same
        // indexes.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        String[] includeNames = new String[]{"toolbar", "customer_avatar_and_name_layout"};
        int[] includeIndexes = new int[]{1, 2};
        int[] includeLayouts = new int[]{R.layout.toolbar, R.layout.customer_avatar_and_name_layout};
        // The includes are declared on the root view (index 0), so "toolbar" lands in slot 1 and
        // "customer_avatar_and_name_layout" in slot 2.
        sIncludes.setIncludes(0, includeNames, includeIndexes, includeLayouts);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline38, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.space, 5);
        sViewsWithIds.put(R.id.fl_fragment, 6);
    }

    /**
     * All bits start set, and the constructor's invalidateAll replaces this with 64. Bit 1 is the
     * customer object, 2 the avatar layout, 4 the title, 8, 16 and 32 single customer fields, and
     * 64 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    public final CustomerAvatarAndNameLayoutBinding customerAvatarAndNameLayout;
    @NonNull
    public final FrameLayout flFragment;
    @NonNull
    public final Guideline guideline38;
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final ConstraintLayout mboundView01;
    @NonNull
    public final Space space;
    @NonNull
    public final TabLayout tabLayout;
    @Nullable
    private Customer mCustomer;

    public ActivityCustomerShowBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 2 is the number of observable registration slots, matching the local field ids 0 and
        // 1 handled in onFieldChange.
        super(component, view, 2);
        Object[] bindings = mapBindings(component, view, 7, sIncludes, sViewsWithIds);
        this.customerAvatarAndNameLayout = (CustomerAvatarAndNameLayoutBinding) bindings[2];
        this.setContainedBinding(this.customerAvatarAndNameLayout);
        this.flFragment = (FrameLayout) bindings[6];
        this.guideline38 = (Guideline) bindings[3];
        this.mboundView0 = (ToolbarBinding) bindings[1];
        this.setContainedBinding(this.mboundView0);
        this.mboundView01 = (ConstraintLayout) bindings[0];
        // bindings[0] is the root view, which carries the layout tag checked in bind. Clearing it
        // lets setRootTag store this binding on the view instead.
        this.mboundView01.setTag(null);
        this.space = (Space) bindings[5];
        this.tabLayout = (TabLayout) bindings[4];
        this.setRootTag(view);
        // Everything is marked dirty so the first executeBindings pass pushes the title and
        // customer values even if neither setter is ever called.
        this.invalidateAll();
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        // 68 is the title variable id, 1 the customer variable id
        if (68 == variableId) {
            this.setTitle((String) value);
        } else if (1 == variableId) {
            this.setCustomer((Customer) value);
        } else {
            // Unknown ids return false, so the caller learns that this layout has no such
            // variable.
            handled = false;
        }

        return handled;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            // Bit 4 is covered only by the title mask 68 (64|4) in executeBindings, so setting a
            // title never re-reads customer fields.
            this.mDirtyFlags |= 4;
        }

        // This notifies observers of this binding. requestRebind then schedules executeBindings
        // instead of running it at once.
        this.notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    public void setCustomer(@Nullable Customer customer) {
        // This registers the customer under local field id 0, so its property changes arrive in
        // onFieldChange case 0, and a new customer replaces the previous registration.
        this.updateRegistration(0, customer);
        this.mCustomer = customer;
        synchronized (this) {
            // Bit 1 is in all three customer masks (73, 81, 97), so a new customer refreshes the
            // avatar, gender and name together.
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Customer getCustomer() {
        return this.mCustomer;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 is in every mask in executeBindings, so this single bit forces every value to
            // rebind, and it overwrites any bits already pending.
            this.mDirtyFlags = 64;
        }

        // The nested bindings are invalidated too, so executeBindingsOn refreshes their own views
        // as well.
        this.mboundView0.invalidateAll();
        this.customerAvatarAndNameLayout.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in either included binding counts, even when this binding's own flags are
        // clear.
        return this.mboundView0.hasPendingBindings() || this.customerAvatarAndNameLayout.hasPendingBindings();
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The owner is passed down so the nested bindings observe the same lifecycle as this one.
        this.mboundView0.setLifecycleOwner(owner);
        this.customerAvatarAndNameLayout.setLifecycleOwner(owner);
    }

    /**
     * Local id 0 is the customer registered in setCustomer, and 1 goes to the avatar-layout
     * handler. A true result means a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeCustomer((Customer) object, fieldId);
            case 1:
                return this.onChangeCustomerAvatarAndNameLayout((CustomerAvatarAndNameLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    // Maps changed customer property ids to dirty flag bits
    private boolean onChangeCustomer(Customer customer, int fieldId) {
        // Field id 0 sets bit 1, which refreshes all three values. Ids 26, 41 and 48 set bits 8,
        // 16 and 32, which only the avatar, gender and name masks include, respectively. Any other
        // id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        } else if (fieldId == 26) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        } else if (fieldId == 41) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        } else if (fieldId == 48) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeCustomerAvatarAndNameLayout(CustomerAvatarAndNameLayoutBinding binding, int fieldId) {
        // Only field id 0 is handled, setting bit 2. No mask in executeBindings contains bit 2, so
        // no customer value is re-read because of it.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String title = this.mTitle;
        Customer customer = this.mCustomer;
        long titleDirty = dirtyFlags & 68;
        String avatar = null;
        Drawable genderDrawable = null;
        String name = null;
        // 121 is 64|32|16|8|1, the union of the three customer masks. When none of those bits is
        // set, no customer getter is called.
        if ((dirtyFlags & 121) != 0) {
            boolean bindName;
            // 97 is 64|32|1. After only a field-48 change (dirtyFlags 32), 32&97 is nonzero, so
            // the name is re-read, while 32&73 and 32&81 are 0 and leave the avatar and gender
            // alone.
            if ((dirtyFlags & 97) != 0 && customer != null) {
                bindName = true;
            } else {
                bindName = false;
            }

            if (bindName) {
                name = customer.getName();
            }

            boolean bindAvatar;
            // 73 is 64|8|1, so the avatar is read on full invalidation, on a new customer, or
            // after a field-26 change.
            if ((dirtyFlags & 73) != 0 && customer != null) {
                bindAvatar = true;
            } else {
                bindAvatar = false;
            }

            if (bindAvatar) {
                avatar = customer.getAvatar();
            }

            boolean bindGender;
            // 81 is 64|16|1, so the gender drawable follows full invalidation, a new customer, or
            // a field-41 change.
            if ((dirtyFlags & 81) != 0 && customer != null) {
                bindGender = true;
            } else {
                bindGender = false;
            }

            if (bindGender) {
                genderDrawable = customer.getGenderDrawable();
            }
        }

        // With a null customer the masks still match, so null avatar, gender and name values are
        // pushed into the nested layout.
        if ((dirtyFlags & 73) != 0) {
            this.customerAvatarAndNameLayout.setAvatar(avatar);
        }

        if ((dirtyFlags & 81) != 0) {
            this.customerAvatarAndNameLayout.setGender(genderDrawable);
        }

        if ((dirtyFlags & 97) != 0) {
            this.customerAvatarAndNameLayout.setName(name);
        }

        if (titleDirty != 0) {
            this.mboundView0.setTitle(title);
        }

        // The nested bindings run after their setters, so they apply the values just passed in
        // during this same pass.
        executeBindingsOn(this.mboundView0);
        executeBindingsOn(this.customerAvatarAndNameLayout);
    }

    @NonNull
    public static ActivityCustomerShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityCustomerShowBinding) DataBindingUtil.inflate(inflater, R.layout.activity_customer_show, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCustomerShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The layout is inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_customer_show, null, false), component);
    }

    @NonNull
    public static ActivityCustomerShowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerShowBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view carrying this layout's root tag is accepted. Any other view, including one
        // with no tag, throws.
        if (!"layout/activity_customer_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityCustomerShowBinding(component, view);
        }
    }
    /**
     * This backs the title: only setTitle writes it, and executeBindings reads it.
     */
    @Nullable
    private String mTitle;
}
