/*
 * Binds the chart screen's layout to a ChartData total. The static id table and the constructor
 * collect the screen's views into public fields, and the static inflate and bind methods build an
 * instance only for a root view tagged as this layout. setTotal stores the data, sets dirty bit
 * 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings later takes and
 * clears those bits under the instance lock. If either bit was set, it shows or hides the three
 * line title layouts and the line one spacer according to which of the total's three line values
 * are non-null, and writes no text.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.ChartData;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Extends ViewDataBinding, so requestRebind leads the base class to call executeBindings later;
 * the only bindable variable is the ChartData total.
 */
public class ActivityChartBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 22 of the array that mapBindings fills; slots 0 to 4 hold the
     * views found by binding tags, so the two ranges must not overlap.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LineChartView chart;
    @NonNull
    public final ConstraintLayout constraintLayout2;
    @NonNull
    public final Guideline guideline74;
    @NonNull
    public final Guideline guideline77;
    @NonNull
    public final ImageView imageEmptyChartChart;
    @NonNull
    public final ImageView imageEmptyChartListView;
    @NonNull
    public final TextView itemChartDate;
    @NonNull
    public final TextView lineOneTitle;
    @NonNull
    public final LinearLayout lineOneTitleLayout;
    @NonNull
    public final Space lineOneTitleSpace;
    @NonNull
    public final TextView lineThreeTitle;
    @NonNull
    public final LinearLayout lineThreeTitleLayout;
    @NonNull
    public final LinearLayout lineTitleLayout;
    @NonNull
    public final TextView lineTwoTitle;
    @NonNull
    public final LinearLayout lineTwoTitleLayout;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Last value passed to setTotal; null is allowed and makes executeBindings treat every line
     * value as null.
     */
    @Nullable
    private ChartData mTotal;
    /**
     * Pending change bits: 0x1 after setTotal and 0x2 after invalidateAll. It is read and written
     * under the instance lock, and executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView recyclerViewChart;
    @NonNull
    public final TextView textSelectedMonth;
    @NonNull
    public final TextView titleChart;
    @NonNull
    public final TextView titleTotal;
    @NonNull
    public final TabLayout tlKeyValue;
    @NonNull
    public final Toolbar toolbarChart;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_chart, 5);
        sViewsWithIds.put(R.id.title_chart, 6);
        sViewsWithIds.put(R.id.text_selected_month, 7);
        sViewsWithIds.put(R.id.constraintLayout2, 8);
        sViewsWithIds.put(R.id.line_title_layout, 9);
        sViewsWithIds.put(R.id.tl_key_value, 10);
        sViewsWithIds.put(R.id.title_total, 11);
        sViewsWithIds.put(R.id.image_empty_chart_chart, 12);
        sViewsWithIds.put(R.id.chart, 13);
        sViewsWithIds.put(R.id.guideline74, 14);
        sViewsWithIds.put(R.id.guideline77, 15);
        sViewsWithIds.put(R.id.linearLayout, 16);
        sViewsWithIds.put(R.id.item_chart_date, 17);
        sViewsWithIds.put(R.id.line_one_title, 18);
        sViewsWithIds.put(R.id.line_two_title, 19);
        sViewsWithIds.put(R.id.line_three_title, 20);
        sViewsWithIds.put(R.id.recycler_view_chart, 21);
        sViewsWithIds.put(R.id.image_empty_chart_list_view, 22);
    }

    /**
     * The third super argument is 0 because no observable fields are tracked, which is why
     * onFieldChange has nothing to do. The -1 start value is replaced by invalidateAll at the end,
     * so the first executeBindings applies visibilities for a null total.
     */
    public ActivityChartBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The array size of 23 is one past the highest slot used (22); raising a slot in
        // sViewsWithIds without raising this count would place the view outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, ActivityChartBinding.sIncludes, ActivityChartBinding.sViewsWithIds);
        this.chart = (LineChartView) bindings[13];
        this.constraintLayout2 = (ConstraintLayout) bindings[8];
        this.guideline74 = (Guideline) bindings[14];
        this.guideline77 = (Guideline) bindings[15];
        this.imageEmptyChartChart = (ImageView) bindings[12];
        this.imageEmptyChartListView = (ImageView) bindings[22];
        this.itemChartDate = (TextView) bindings[17];
        this.lineOneTitle = (TextView) bindings[18];
        (this.lineOneTitleLayout = (LinearLayout) bindings[1]).setTag(null);
        (this.lineOneTitleSpace = (Space) bindings[2]).setTag(null);
        this.lineThreeTitle = (TextView) bindings[20];
        (this.lineThreeTitleLayout = (LinearLayout) bindings[4]).setTag(null);
        this.lineTitleLayout = (LinearLayout) bindings[9];
        this.lineTwoTitle = (TextView) bindings[19];
        (this.lineTwoTitleLayout = (LinearLayout) bindings[3]).setTag(null);
        this.linearLayout = (LinearLayout) bindings[16];
        (this.mboundView0 = (ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerViewChart = (RecyclerView) bindings[21];
        this.textSelectedMonth = (TextView) bindings[7];
        this.titleChart = (TextView) bindings[6];
        this.titleTotal = (TextView) bindings[11];
        this.tlKeyValue = (TabLayout) bindings[10];
        this.toolbarChart = (Toolbar) bindings[5];
        // Stores this binding on the root view so the data binding library can find it from the
        // view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityChartBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container; bind then
        // checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_chart, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChartBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent, @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and attaches it when attachToParent is true; the
        // cast relies on this layout being mapped to this class.
        return (ActivityChartBinding) DataBindingUtil.inflate(inflater, R.layout.activity_chart, viewGroup, attachToParent, bindingComponent);
    }

    @NonNull
    public static ActivityChartBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChartBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Accepts only a root that carries this layout's tag; any other view, including one with
        // no tag, throws a RuntimeException that names the tag it found.
        if ("layout/activity_chart_0".equals(view.getTag())) {
            return new ActivityChartBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 from setTotal is dropped, but 0x2 alone
            // still passes the 0x3 test in executeBindings and every view is rebound.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from a setTotal or invalidateAll call until the next executeBindings clears the
            // flags.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object value) {
        boolean variableSet = true;
        // Only variable id 15 is handled; any other id returns false so the caller knows the value
        // was not taken, and a value that is not a ChartData throws ClassCastException.
        if (15 == variableId) {
            this.setTotal((ChartData) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTotal(@Nullable final ChartData total) {
        // The field is written before the dirty bit is set; notifyPropertyChanged reports id 15 to
        // listeners, and requestRebind schedules executeBindings instead of running it now.
        this.mTotal = total;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public ChartData getTotal() {
        return this.mTotal;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing in one locked step means a setTotal call during the view
            // updates sets a fresh bit and causes another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ChartData total = this.mTotal;
        // These defaults of 0 (View.VISIBLE) are never applied when no bit is set, because the
        // view updates below are skipped as well.
        int lineOneTitleLayoutVisibility = 0;
        int lineOneTitleSpaceVisibility = 0;
        int lineTwoTitleLayoutVisibility = 0;
        int lineThreeTitleLayoutVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            String lineOneValue = null;
            String lineTwoValue = null;
            String lineThreeValue = null;
            // A null total leaves all three values null, so every title layout is hidden and the
            // spacer is shown.
            if (total != null) {
                lineOneValue = total.getLineOneValue();
                lineTwoValue = total.getLineTwoValue();
                lineThreeValue = total.getLineThreeValue();
            }
            final boolean lineOneValueNotJavaLangObjectNull = lineOneValue != null;
            final boolean lineOneValueJavaLangObjectNull = lineOneValue == null;
            final boolean lineTwoValueNotJavaLangObjectNull = lineTwoValue != null;
            final boolean lineThreeValueNotJavaLangObjectNull = lineThreeValue != null;
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (lineOneValueNotJavaLangObjectNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0x0L) {
                if (lineOneValueJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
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
            // Each title is shown only when its line has a value; the spacer fills in for a missing line one
            lineOneTitleLayoutVisibility = lineOneValueNotJavaLangObjectNull ? 0 : 8;
            // Example: values "5", null and "3" give line one layout 0 with the spacer at 8, line
            // two layout 8 and line three layout 0, where 8 is View.GONE.
            lineOneTitleSpaceVisibility = lineOneValueJavaLangObjectNull ? 0 : 8;
            lineTwoTitleLayoutVisibility = lineTwoValueNotJavaLangObjectNull ? 0 : 8;
            lineThreeTitleLayoutVisibility = lineThreeValueNotJavaLangObjectNull ? 0 : 8;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Views are touched only when a bit was set, so a rebind with nothing dirty leaves
            // their visibility as it was.
            this.lineOneTitleLayout.setVisibility(lineOneTitleLayoutVisibility);
            this.lineOneTitleSpace.setVisibility(lineOneTitleSpaceVisibility);
            this.lineThreeTitleLayout.setVisibility(lineThreeTitleLayoutVisibility);
            this.lineTwoTitleLayout.setVisibility(lineTwoTitleLayoutVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are registered, so there is never a field change to report.
        return false;
    }
}
