/*
 * Data-binding class for the activity_ad_item row. setAdData stores the item, marks it dirty and
 * asks for a rebind; executeBindings later takes and clears the bits under the lock and, if any
 * bit of 0x3 is set, writes the name and description into the two TextViews. The constructor maps
 * four views from the root, clears their binding tags and calls invalidateAll, so the first pass
 * runs even before an AdData arrives. Every inflate and bind overload ends in that constructor
 * after bind checks the root's layout tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.AdData;

/**
 * Binds one AdData to the ad list row: its name and description. The tag buttons in layoutBottom
 * and the row click are handled by AdAdapter. Dirty bits: 0x1 is adData, 0x2 a full rebind.
 */
public class ActivityAdItemBinding extends ViewDataBinding {
    /**
     * No included layouts in this row, so mapBindings has nothing to nest.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // layout_bottom has no expression; it takes slot 3 after the root and the two texts.
        sViewsWithIds.put(R.id.layout_bottom, 3);
    }

    @NonNull
    public final LinearLayout itemAdLayout;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final TextView textDesc;
    @NonNull
    public final TextView textName;
    @Nullable
    private AdData mAdData;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityAdItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 textName and 2 textDesc, found by binding tag, and 3
        // layoutBottom, found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemAdLayout = (LinearLayout) bindings[0];
        // Clearing the binding tag that mapBindings relied on frees the view's tag for other code;
        // layoutBottom never had such a tag.
        this.itemAdLayout.setTag(null);
        this.layoutBottom = (LinearLayout) bindings[3];
        this.textDesc = (TextView) bindings[2];
        this.textDesc.setTag(null);
        this.textName = (TextView) bindings[1];
        this.textName.setTag(null);
        // Stores this binding on the root, so DataBindingUtil.getBinding on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops pending bits; 0x2 alone already passes the 0x3
            // check in executeBindings.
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
        // 25 is adData; setAdData notifies the same id.
        if (25 == variableId) {
            setAdData((AdData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAdData(@Nullable AdData AdData) {
        this.mAdData = AdData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed, then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Nullable
    public AdData getAdData() {
        return mAdData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed: a change inside an AdData after it was set shows only after another
        // setAdData or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a set arriving during the pass marks
        // fresh bits and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AdData adData = mAdData;
        String adDataName = null;
        String adDataDescription = null;

        // A null adData leaves both texts null, so a recycled row shows nothing stale.
        if ((dirtyFlags & 0x3L) != 0) {
            if (adData != null) {
                // read adData.name
                adDataName = adData.getName();
                // read adData.description
                adDataDescription = adData.getDescription();
            }
        }
        // Both views are written together, so name and description always come from the same item.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textDesc, adDataDescription);
            TextViewBindingAdapter.setText(this.textName, adDataName);
        }
    }

    @NonNull
    public static ActivityAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_ad_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the row gets no layout params from one until it is added
        // to a container.
        return bind(inflater.inflate(R.layout.activity_ad_item, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAdItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAdItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_ad_item carries this tag; binding any other view throws before
        // any cast is tried.
        if (!"layout/activity_ad_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAdItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): adData
        flag 1 (0x2L): null
    flag mapping end*/
}
