/*
 * Binds one rank-detail row of a list: it holds the row's views, taken once from the inflated
 * layout, and two variables, a color and a RankDetailData record. Setting either variable sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings later reads and clears those bits,
 * then loads the avatar, writes the name, role, rank and num text, and tints the rank text's
 * background, touching only the parts whose bits were set. The static inflate and bind methods
 * create the binding, and bind rejects any view whose tag is not this layout's tag.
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
import com.garlatro.worknamecard.databind.GlideBindingAdapter;
import com.garlatro.worknamecard.databind.ViewBindingAdapter;
import com.garlatro.worknamecard.model.gson.RankDetailData;

public class ActivityRankDetailItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the view with id iv_more is looked up by id, and it goes into slot 6 of the bindings
     * array; the other slots are filled from tagged views, whose tags the constructor then clears
     * with setTag(null).
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_more, 6);
    }

    // views
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvRank;
    @NonNull
    public final TextView tvRole;
    // variables
    @Nullable
    private Integer mColor;
    @Nullable
    private RankDetailData mRankDetailData;

    /**
     * Pending changes: 0x1 is color, 0x2 is rankDetailData and 0x4 is invalidate-all. It starts at
     * -1 (all bits set), so the binding counts as pending even before invalidateAll narrows it to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityRankDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // mapBindings fills a 7-slot array in the order the casts below expect; ivMore (slot 6)
        // keeps its tag because it was found by id rather than by tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.ivAvatar = (ImageView) bindings[1];
        this.ivAvatar.setTag(null);

        this.ivMore = (ImageView) bindings[6];

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);

        this.tvNum = (TextView) bindings[5];
        this.tvNum.setTag(null);

        this.tvRank = (TextView) bindings[4];
        this.tvRank.setTag(null);

        this.tvRole = (TextView) bindings[3];
        this.tvRole.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment instead of OR drops any earlier bits; 0x4 is inside both masks used in
            // executeBindings (0x6 and 0x5), so the next pass rewrites every bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 32 and 12 select color and rankDetailData, the same ids passed to
        // notifyPropertyChanged in the setters; any other id leaves the binding unchanged and
        // returns false so the caller knows this layout has no such variable.
        if (32 == variableId) {
            setColor((Integer) variable);
        } else if (12 == variableId) {
            setRankDetailData((RankDetailData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setColor(@Nullable Integer Color) {
        // The field is written before the dirty bit, so a rebind that sees the bit also sees the
        // new value; requestRebind defers the view update instead of doing it here.
        this.mColor = Color;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Nullable
    public Integer getColor() {
        return mColor;
    }

    public void setRankDetailData(@Nullable RankDetailData RankDetailData) {
        // Null is accepted: executeBindings then sets null for the name, role and avatar and "0"
        // for both rank and num.
        this.mRankDetailData = RankDetailData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public RankDetailData getRankDetailData() {
        return mRankDetailData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered by this layout, so nothing marks it dirty except the
        // setters and invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setter that runs during the pass sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer color = mColor;
        final RankDetailData rankDetailData = mRankDetailData;

        String javaLangStringValueOfRankDetailDataNum = null;
        String rankDetailDataRole = null;
        String rankDetailDataName = null;
        String rankDetailDataAvatar = null;
        String javaLangStringValueOfRankDetailDataRank = null;

        // Mask 0x6 is rankDetailData (0x2) or invalidate-all (0x4). With null data the ints stay
        // 0, so String.valueOf gives "0" for rank and num, while the string fields stay null.
        if ((dirtyFlags & 0x6L) != 0) {
            int rankDetailDataNum = 0;
            int rankDetailDataRank = 0;
            if (rankDetailData != null) {
                rankDetailDataNum = rankDetailData.getNum();
                rankDetailDataRole = rankDetailData.getRole();
                rankDetailDataName = rankDetailData.getName();
                rankDetailDataAvatar = rankDetailData.getAvatar();
                rankDetailDataRank = rankDetailData.getRank();
            }
            javaLangStringValueOfRankDetailDataNum = java.lang.String.valueOf(rankDetailDataNum);
            javaLangStringValueOfRankDetailDataRank = java.lang.String.valueOf(rankDetailDataRank);
        }

        // Same 0x6 mask as the reads above, so a color-only change (dirty 0x1) leaves the image
        // and texts alone.
        if ((dirtyFlags & 0x6L) != 0) {
            GlideBindingAdapter.loadImage(this.ivAvatar, rankDetailDataAvatar, getDrawableFromResource(ivAvatar, R.drawable.icon_avatar));
            TextViewBindingAdapter.setText(this.mboundView2, rankDetailDataName);
            TextViewBindingAdapter.setText(this.tvNum, javaLangStringValueOfRankDetailDataNum);
            TextViewBindingAdapter.setText(this.tvRank, javaLangStringValueOfRankDetailDataRank);
            TextViewBindingAdapter.setText(this.tvRole, rankDetailDataRole);
        }
        // Mask 0x5 is color or invalidate-all; for example, a data-only change gives 0x2 & 0x5 =
        // 0, so the tint is not reapplied.
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackgroundTint(this.tvRank, Converters.convertColorToColorStateList(color));
        }
    }

    @NonNull
    public static ActivityRankDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRankDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check also applies
        // to this path.
        return bind(inflater.inflate(R.layout.activity_rank_detail_item, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRankDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRankDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRankDetailItemBinding) DataBindingUtil.<ActivityRankDetailItemBinding>inflate(inflater, R.layout.activity_rank_detail_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRankDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRankDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag names the layout it came from; a view from another layout fails here with
        // a RuntimeException rather than with a bad cast in the constructor.
        if (!"layout/activity_rank_detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRankDetailItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): color
        flag 1 (0x2L): rankDetailData
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
