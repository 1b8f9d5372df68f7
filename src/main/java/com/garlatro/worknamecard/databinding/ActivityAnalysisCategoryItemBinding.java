/*
 * Data-binding class for the analysis category row that serves only for view lookup: mapBindings
 * fills five slots, the root plus four children found by id, and the children are exposed as
 * public final fields. Because the layout binds no expressions, the dirty flag is only a marker
 * for a pending pass, and executeBindings clears it without touching any view. All inflate and
 * bind overloads reach the constructor through the tag-checking bind.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
 * Analysis category row. The layout has no variables; AnalysisCategoryAdapter fills the four views
 * itself, so executeBindings has nothing to do.
 */
public class ActivityAnalysisCategoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Every child is found by id: slots 1 to 4 after the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_image_type, 1);
        sViewsWithIds.put(R.id.item_text_name_category, 2);
        sViewsWithIds.put(R.id.item_text_pv_category, 3);
        sViewsWithIds.put(R.id.item_image_more_category, 4);
    }

    @NonNull
    public final ImageView itemImageMoreCategory;
    @NonNull
    public final ImageView itemImageType;
    @NonNull
    public final TextView itemTextNameCategory;
    @NonNull
    public final TextView itemTextPvCategory;
    /**
     * The root has no id, so it is held privately and reached only through mapBindings slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Begins with every bit set; invalidateAll in the constructor resets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityAnalysisCategoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four id'd children at 1 to 4, matching sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.itemImageMoreCategory = (ImageView) bindings[4];
        this.itemImageType = (ImageView) bindings[1];
        this.itemTextNameCategory = (TextView) bindings[2];
        this.itemTextPvCategory = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root carried a binding tag; the children were found by id, so their tags are
        // left as they are.
        this.mboundView0.setTag(null);
        // Stores this binding on the root for DataBindingUtil.getBinding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; it means a pass is pending, not that any value changed.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables: every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, and it makes hasPendingBindings return false
            // again.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAnalysisCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when the caller passes none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAnalysisCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_analysis_category_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAnalysisCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAnalysisCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation goes through bind, which runs the tag check.
        return bind(inflater.inflate(R.layout.activity_analysis_category_item, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAnalysisCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAnalysisCategoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout root holds this tag; any other view throws.
        if (!"layout/activity_analysis_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAnalysisCategoryItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
