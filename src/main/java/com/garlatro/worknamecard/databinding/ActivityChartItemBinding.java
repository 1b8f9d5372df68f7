/*
 * Binds one row of the chart list to a ChartData entry. The constructor takes all eight views from
 * binding tags, and the static inflate and bind methods accept only a root tagged as this row
 * layout. setChartData stores the entry, sets bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. When executeBindings finds either bit, it writes the day date and the three line
 * values into their text views. For each line it shows either the value or its spacer, never both.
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
import android.widget.Space;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.ChartData;

/**
 * Row data is the only bindable variable; every text and visibility in the row comes from it.
 */
public class ActivityChartItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found by its binding tag, in slots 0 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView itemChartDate;
    @NonNull
    public final Space itemChartLineOneSpace;
    @NonNull
    public final TextView itemChartLineOneValue;
    @NonNull
    public final Space itemChartLineThreeSpace;
    @NonNull
    public final TextView itemChartLineThreeValue;
    @NonNull
    public final Space itemChartLineTwoSpace;
    @NonNull
    public final TextView itemChartLineTwoValue;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Row data passed to setChartData; null blanks every text and shows all three spacers.
     */
    @Nullable
    private ChartData mChartData;
    /**
     * Bit 0x1 is set by setChartData and bit 0x2 by invalidateAll; it is guarded by the instance
     * lock and reset to 0 by executeBindings.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = null;
    }

    public ActivityChartItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots cover tag indexes 0 to 7; each view below then has its binding tag cleared
        // once it is stored in its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, ActivityChartItemBinding.sIncludes, ActivityChartItemBinding.sViewsWithIds);
        this.itemChartDate = (TextView) bindings[1];
        this.itemChartDate.setTag(null);
        this.itemChartLineOneSpace = (Space) bindings[3];
        this.itemChartLineOneSpace.setTag(null);
        this.itemChartLineOneValue = (TextView) bindings[2];
        this.itemChartLineOneValue.setTag(null);
        this.itemChartLineThreeSpace = (Space) bindings[7];
        this.itemChartLineThreeSpace.setTag(null);
        this.itemChartLineThreeValue = (TextView) bindings[6];
        this.itemChartLineThreeValue.setTag(null);
        this.itemChartLineTwoSpace = (Space) bindings[5];
        this.itemChartLineTwoSpace.setTag(null);
        this.itemChartLineTwoValue = (TextView) bindings[4];
        this.itemChartLineTwoValue.setTag(null);
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the row's root view so the data binding library can find it from
        // the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityChartItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChartItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the row root gets no layout params from a list container
        // until it is attached elsewhere.
        return bind(inflater.inflate(R.layout.activity_chart_item, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChartItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChartItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityChartItemBinding) DataBindingUtil.inflate(inflater, R.layout.activity_chart_item, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static ActivityChartItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChartItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root carrying this row layout's tag; any other view, including an
        // untagged one, throws a RuntimeException naming the tag found.
        if ("layout/activity_chart_item_0".equals(view.getTag())) {
            return new ActivityChartItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending 0x1, but 0x2 alone still triggers a full
            // rebind in executeBindings.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setChartData or invalidateAll call until executeBindings clears the
            // flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        boolean variableSet = true;
        // Only variable id 31 is handled; other ids return false, and a value that is not a
        // ChartData throws ClassCastException.
        if (31 == variableId) {
            this.setChartData((ChartData) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChartData(@Nullable final ChartData chartData) {
        // Stores the entry, reports id 31 to listeners, and schedules executeBindings through
        // requestRebind rather than updating views now.
        this.mChartData = chartData;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Nullable
    public ChartData getChartData() {
        return this.mChartData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing in one locked step lets a setChartData call during the view
            // updates set a new bit and cause another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ChartData chartData = this.mChartData;
        int itemChartLineOneSpaceVisibility = 0;
        int itemChartLineOneValueVisibility = 0;
        int itemChartLineThreeSpaceVisibility = 0;
        int itemChartLineThreeValueVisibility = 0;
        int itemChartLineTwoSpaceVisibility = 0;
        int itemChartLineTwoValueVisibility = 0;
        String lineTwoValue = null;
        String lineThreeValue = null;
        String lineOneValue = null;
        String dayDate = null;
        // When no bit is set the values stay null, but the view updates below are skipped too, so
        // nothing is blanked.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // A null entry leaves the date and all three values null, so every value view is
            // hidden and every spacer shown.
            if (chartData != null) {
                lineTwoValue = chartData.getLineTwoValue();
                lineThreeValue = chartData.getLineThreeValue();
                lineOneValue = chartData.getLineOneValue();
                dayDate = chartData.getDayDate();
            }
            final boolean lineTwoValueJavaLangObjectNull = lineTwoValue == null;
            final boolean lineTwoValueNotJavaLangObjectNull = lineTwoValue != null;
            final boolean lineThreeValueNotJavaLangObjectNull = lineThreeValue != null;
            final boolean lineThreeValueJavaLangObjectNull = lineThreeValue == null;
            final boolean lineOneValueNotJavaLangObjectNull = lineOneValue != null;
            final boolean lineOneValueJavaLangObjectNull = lineOneValue == null;
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (lineTwoValueJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (lineTwoValueNotJavaLangObjectNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (lineThreeValueNotJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (lineThreeValueJavaLangObjectNull) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (lineOneValueNotJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (lineOneValueJavaLangObjectNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            // A value is shown when present; otherwise its spacer takes its place
            itemChartLineTwoSpaceVisibility = lineTwoValueJavaLangObjectNull ? 0 : 8;
            // Example: lineOne "12", lineTwo null and lineThree "4" give values one and three 0
            // with their spacers at 8, and value two 8 with its spacer at 0.
            itemChartLineTwoValueVisibility = lineTwoValueNotJavaLangObjectNull ? 0 : 8;
            itemChartLineThreeValueVisibility = lineThreeValueNotJavaLangObjectNull ? 0 : 8;
            itemChartLineThreeSpaceVisibility = lineThreeValueJavaLangObjectNull ? 0 : 8;
            itemChartLineOneValueVisibility = lineOneValueNotJavaLangObjectNull ? 0 : 8;
            itemChartLineOneSpaceVisibility = lineOneValueJavaLangObjectNull ? 0 : 8;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Text is written even for hidden values, so a null value leaves its view with no text
            // instead of the previous row's.
            TextViewBindingAdapter.setText(this.itemChartDate, dayDate);
            this.itemChartLineOneSpace.setVisibility(itemChartLineOneSpaceVisibility);
            TextViewBindingAdapter.setText(this.itemChartLineOneValue, lineOneValue);
            this.itemChartLineOneValue.setVisibility(itemChartLineOneValueVisibility);
            this.itemChartLineThreeSpace.setVisibility(itemChartLineThreeSpaceVisibility);
            TextViewBindingAdapter.setText(this.itemChartLineThreeValue, lineThreeValue);
            this.itemChartLineThreeValue.setVisibility(itemChartLineThreeValueVisibility);
            this.itemChartLineTwoSpace.setVisibility(itemChartLineTwoSpaceVisibility);
            TextViewBindingAdapter.setText(this.itemChartLineTwoValue, lineTwoValue);
            this.itemChartLineTwoValue.setVisibility(itemChartLineTwoValueVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so no field change is ever handled.
        return false;
    }
}
