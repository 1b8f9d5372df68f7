/*
 * Binds one item layout showing a Tracks record. The name, open date, total page count and
 * formatted total time go into four TextViews, while the three ImageViews are only exposed as
 * fields. setTracks sets a dirty bit and requests a rebind. executeBindings copies and clears the
 * flags under the lock and, if either bit is set, recomputes all four strings at once. Tracks is
 * never observed, so changed values inside the same object appear only after setTracks or
 * invalidateAll is called again.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

import com.garlatro.utils.DateUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.Tracks;

public class ActivityCustomerShowItemBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings collects only the root, the bound TextViews
     * and the views with ids.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The image views sit at indexes 5 to 7, after the root (0) and the four bound TextViews
        // (1 to 4). The constructor reads them back by these indexes.
        sViewsWithIds.put(R.id.iv_time, 5);
        sViewsWithIds.put(R.id.iv_source, 6);
        sViewsWithIds.put(R.id.iv_more, 7);
    }

    /**
     * Bit 1 means the tracks changed and bit 2 means a full invalidation. The initial -1 is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivSource;
    @NonNull
    public final ImageView ivTime;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvOpenDate;
    @NonNull
    public final TextView tvTotalPage;
    @NonNull
    public final TextView tvTotalTime;
    @Nullable
    private Tracks mTracks;

    public ActivityCustomerShowItemBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // With zero observable slots, Tracks is never registered for change notifications, which
        // is why onFieldChange always returns false.
        super(component, view, 0);
        Object[] bindings = mapBindings(component, view, 8, sIncludes, sViewsWithIds);
        this.ivMore = (ImageView) bindings[7];
        this.ivSource = (ImageView) bindings[6];
        this.ivTime = (ImageView) bindings[5];
        this.layout = (ConstraintLayout) bindings[0];
        // Layout tags on the root and on the bound TextViews are cleared, and setRootTag then
        // attaches this binding to the root.
        this.layout.setTag(null);
        this.tvLabel1 = (TextView) bindings[1];
        this.tvLabel1.setTag(null);
        this.tvOpenDate = (TextView) bindings[2];
        this.tvOpenDate.setTag(null);
        this.tvTotalPage = (TextView) bindings[4];
        this.tvTotalPage.setTag(null);
        this.tvTotalTime = (TextView) bindings[3];
        this.tvTotalTime.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void setTracks(@Nullable Tracks tracks) {
        this.mTracks = tracks;
        synchronized (this) {
            // Bit 1 falls inside mask 3 in executeBindings, so the next pass rewrites every text.
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public Tracks getTracks() {
        return this.mTracks;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits with 2, which mask 3 also covers.
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never asks for a rebind.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        // 17 is the tracks variable id
        if (17 == variableId) {
            this.setTracks((Tracks) value);
            return handled;
        } else {
            // Any id other than 17 is rejected with false.
            handled = false;
            return handled;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        Tracks tracks = this.mTracks;
        // 3 is 1|2, so either a new tracks object or a full invalidation refreshes every text.
        long tracksDirty = dirtyFlags & 3;
        String name = null;
        String openDate = null;
        String totalTimeText = null;
        String totalPageText = null;
        if (tracksDirty != 0) {
            int totalTime = 0;
            int totalPage = 0;
            // With null tracks the counters stay 0, so the page text becomes "0", the time text is
            // formatTime(0), and the name and date are null.
            if (tracks != null) {
                openDate = tracks.getOpenDate();
                totalPage = tracks.getTotalPage();
                name = tracks.getName();
                totalTime = tracks.getTotalTime();
            }

            // For example, a totalPage of 12 yields "12". totalTime goes through
            // DateUtils.formatTime, which defines the output format.
            totalPageText = String.valueOf(totalPage);
            totalTimeText = DateUtils.formatTime(totalTime);
        }

        // All four texts are written together, because this binding has no per-field bits.
        if (tracksDirty != 0) {
            TextViewBindingAdapter.setText(this.tvLabel1, name);
            TextViewBindingAdapter.setText(this.tvOpenDate, openDate);
            TextViewBindingAdapter.setText(this.tvTotalPage, totalPageText);
            TextViewBindingAdapter.setText(this.tvTotalTime, totalTimeText);
        }

    }

    @NonNull
    public static ActivityCustomerShowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerShowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ActivityCustomerShowItemBinding) DataBindingUtil.inflate(inflater, R.layout.activity_customer_show_item, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCustomerShowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerShowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The layout is inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_customer_show_item, null, false), component);
    }

    @NonNull
    public static ActivityCustomerShowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerShowItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a view carrying this item layout's root tag is accepted. Any other view, including
        // one with no tag, throws.
        if (!"layout/activity_customer_show_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityCustomerShowItemBinding(component, view);
        }
    }
}
