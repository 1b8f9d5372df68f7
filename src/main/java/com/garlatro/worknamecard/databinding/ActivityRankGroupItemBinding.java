/*
 * Binds one rank-group row layout, made of a root ConstraintLayout, two TextViews and an ImageView
 * that the constructor looks up once. It holds two plain variables, a RankGroupData and a color
 * Integer. Each setter stores its value, sets a dirty bit and requests a rebind; executeBindings
 * then reads and clears the bits and writes only the affected values into the views. Neither
 * variable is observed, so changing a RankGroupData after it has been set shows nothing until the
 * setter is called again.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databind.ViewBindingAdapter;
import com.garlatro.worknamecard.model.gson.RankGroupData;

public class ActivityRankGroupItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final TextView tvType;
    @Nullable
    private RankGroupData mRankGroupData;
    @Nullable
    private Integer mColor;
    /**
     * Bits are 0x1 for rankGroupData, 0x2 for color and 0x4 for a full refresh. The starting value
     * -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Only ivMore is listed by id, in slot 3; the other three views are found through their
        // layout tags, which gives four slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_more, 3);
    }

    public ActivityRankGroupItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings;
        bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivMore = (ImageView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker the layout left on the view, so the view's
        // tag can be used again.
        this.mboundView0.setTag(null);
        this.tvRank = (TextView) bindings[2];
        this.tvRank.setTag(null);
        this.tvType = (TextView) bindings[1];
        this.tvType.setTag(null);
        setRootTag(root);
        // Setting 0x4 makes the first executeBindings write both values, and they stay null until
        // the setters run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        switch (variableId) {
            // 13 and 32 are the variable ids for rankGroupData and color; any other id returns
            // false and changes nothing.
            case 13:
                setRankGroupData((RankGroupData) variable);
                return true;
            case 32:
                setColor((Integer) variable);
                return true;
        }
        return false;
    }

    public void setRankGroupData(@Nullable RankGroupData RankGroupData) {
        this.mRankGroupData = RankGroupData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public RankGroupData getRankGroupData() {
        return mRankGroupData;
    }

    public void setColor(@Nullable Integer color) {
        this.mColor = color;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Nullable
    public Integer getColor() {
        return mColor;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the super constructor was given 0 slots), so no field
        // change can mark anything dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so a setter called during this pass
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // rankGroupData
        RankGroupData rankGroupData = mRankGroupData;
        // rankGroupData.rankName
        String rankGroupDataRankName = null;
        // color
        Integer color = mColor;

        // Mask 0x5 means rankGroupData changed or a full refresh is due; a null RankGroupData
        // leaves the name null, and null is what tvType receives.
        if ((dirtyFlags & 0x5L) != 0) {

                if (rankGroupData != null) {
                    // read rankGroupData.rankName
                    rankGroupDataRankName = rankGroupData.getRankName();
                }
        }
        // Mask 0x6 means color changed or a full refresh is due. For example, after setColor alone
        // the flags are 0x2: 0x2 & 0x6 is nonzero, so the tint is applied, while 0x2 & 0x5 is 0,
        // so tvType is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewBindingAdapter.setBackgroundTint(this.tvRank, Converters.convertColorToColorStateList(color));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.tvType, rankGroupDataRankName);
        }
    }
    @NonNull
    public static ActivityRankGroupItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRankGroupItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(layoutInflater.inflate(R.layout.activity_rank_group_item, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRankGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRankGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_rank_group_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRankGroupItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRankGroupItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view throws here before a binding
        // is built.
        if (!"layout/activity_rank_group_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRankGroupItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): rankGroupData
        flag 1 (0x2L): color
        flag 2 (0x4L): null
    flag mapping end*/
}
