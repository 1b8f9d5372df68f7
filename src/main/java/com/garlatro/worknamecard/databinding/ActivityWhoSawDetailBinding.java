/*
 * Binds a statistics screen to a nullable WhoSawDetailModel and its WhoSawDetailRow, and shows the
 * row's name as the title of an included toolbar. The model and the row are observed in two
 * registration slots, and their change callbacks set bits in mDirtyFlags. executeBindings reads
 * and clears those bits, turns them into choice bits for each text, and writes only the views
 * whose bits are set. The texts are the total number, exit ratio, average duration, average page
 * and an empty-state message chosen by row status. A non-null text from
 * WhoSawDetailActivity.Utils.invalidAndNewerOpen replaces all four statistics, and a null model
 * blanks them.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlatro.utils.DateUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.track.WhoSawDetailActivity;
import com.garlatro.worknamecard.model.gson.WhoSawDetailModel;
import com.garlatro.worknamecard.model.gson.WhoSawDetailRow;
import com.garlatro.worknamecard.view.EmptyImageBackGround;

public class ActivityWhoSawDetailBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twenty binding slots. Slot 0 is the root, slots 1 to 5 are the bound text and
        // empty views, slot 6 is the toolbar layout included inside the root, and slots 7 to 19
        // are the views listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {6},
            new int[] {R.layout.toolbar});
        // Views found only by id get fields but no bound expressions, so nothing in
        // executeBindings writes them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline30, 7);
        sViewsWithIds.put(R.id.constraintLayout3, 8);
        sViewsWithIds.put(R.id.linearLayout6, 9);
        sViewsWithIds.put(R.id.textView24, 10);
        sViewsWithIds.put(R.id.ll_exit_ratio, 11);
        sViewsWithIds.put(R.id.textView27, 12);
        sViewsWithIds.put(R.id.ll_avg_duration, 13);
        sViewsWithIds.put(R.id.textView29, 14);
        sViewsWithIds.put(R.id.linearLayout4, 15);
        sViewsWithIds.put(R.id.textView32, 16);
        sViewsWithIds.put(R.id.tips, 17);
        sViewsWithIds.put(R.id.srl_who_saw_detail, 18);
        sViewsWithIds.put(R.id.recycler_view_who_saw_detail, 19);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout3;
    @NonNull
    public final EmptyImageBackGround emptyImgBg;
    @NonNull
    public final android.support.constraint.Guideline guideline30;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final LinearLayout linearLayout6;
    @NonNull
    public final LinearLayout llAvgDuration;
    @NonNull
    public final LinearLayout llExitRatio;
    /**
     * The included toolbar binding; its title follows the row name, and every invalidate, pending
     * check, lifecycle owner and execute pass is forwarded to it.
     */
    @Nullable
    private final com.garlatro.worknamecard.databinding.ToolbarBinding mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView01;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewWhoSawDetail;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout srlWhoSawDetail;
    @NonNull
    public final TextView textView24;
    @NonNull
    public final TextView textView27;
    @NonNull
    public final TextView textView29;
    @NonNull
    public final TextView textView32;
    @NonNull
    public final RelativeLayout tips;
    @NonNull
    public final TextView tvAvgDuration;
    @NonNull
    public final TextView tvExitRatio;
    @NonNull
    public final TextView tvTotalNum;
    @NonNull
    public final TextView tvTotalPage;
    // variables
    @Nullable
    private WhoSawDetailModel mWhoSawDetailModel;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 2 passed to super is the number of observed slots: slot 0 holds the model and slot 1
     * holds its row, matching the updateRegistration calls and onFieldChange cases. Bound views
     * have their tags cleared after lookup, and invalidateAll replaces the all-ones starting flags
     * with 0x40 so the first pass writes every view.
     */
    public ActivityWhoSawDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.constraintLayout3 = (android.support.constraint.ConstraintLayout) bindings[8];
        this.emptyImgBg = (EmptyImageBackGround) bindings[5];
        this.emptyImgBg.setTag(null);
        this.guideline30 = (android.support.constraint.Guideline) bindings[7];
        this.linearLayout4 = (LinearLayout) bindings[15];
        this.linearLayout6 = (LinearLayout) bindings[9];
        this.llAvgDuration = (LinearLayout) bindings[13];
        this.llExitRatio = (LinearLayout) bindings[11];
        this.mboundView0 = (com.garlatro.worknamecard.databinding.ToolbarBinding) bindings[6];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.recyclerViewWhoSawDetail = (android.support.v7.widget.RecyclerView) bindings[19];
        this.srlWhoSawDetail = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[18];
        this.textView24 = (TextView) bindings[10];
        this.textView27 = (TextView) bindings[12];
        this.textView29 = (TextView) bindings[14];
        this.textView32 = (TextView) bindings[16];
        this.tips = (RelativeLayout) bindings[17];
        this.tvAvgDuration = (TextView) bindings[3];
        this.tvAvgDuration.setTag(null);
        this.tvExitRatio = (TextView) bindings[2];
        this.tvExitRatio.setTag(null);
        this.tvTotalNum = (TextView) bindings[1];
        this.tvTotalNum.setTag(null);
        this.tvTotalPage = (TextView) bindings[4];
        this.tvTotalPage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is the full-refresh bit and is part of every view's mask (0x43, 0x47,
                // 0x4b, 0x53, 0x63), so setting it alone rebinds every view.
                mDirtyFlags = 0x40L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if any local bit is set or if the toolbar binding has its own
        // pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 22 is accepted; any other id returns false without change, and a value
        // of the wrong type fails at the cast.
        if (22 == variableId) {
            setWhoSawDetailModel((WhoSawDetailModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the slot 0 observer to the new model, sets bit 0x1 so every view mask matches, and
     * then schedules a rebind; passing null is allowed and leads to blank statistics.
     */
    public void setWhoSawDetailModel(@Nullable WhoSawDetailModel WhoSawDetailModel) {
        updateRegistration(0, WhoSawDetailModel);
        this.mWhoSawDetailModel = WhoSawDetailModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Nullable
    public WhoSawDetailModel getWhoSawDetailModel() {
        return mWhoSawDetailModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded so the included toolbar follows the same lifecycle as this
        // screen.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, so case 0 is the model and case 1 is the row. A
        // true return marks the change as relevant to the base class, and false ignores it.
        switch (localFieldId) {
            case 0 :
                return onChangeWhoSawDetailModel((WhoSawDetailModel) object, fieldId);
            case 1 :
                return onChangeWhoSawDetailModelRow((WhoSawDetailRow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWhoSawDetailModel(WhoSawDetailModel WhoSawDetailModel, int fieldId) {
        // Field 0 marks the whole model dirty. Field 59 sets 0x2, the same bit a row change sets,
        // so a new row triggers the same work as an edit to the old one.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWhoSawDetailModelRow(WhoSawDetailRow WhoSawDetailModelRow, int fieldId) {
        // Each row field id maps to one bit, and each bit feeds one view mask. 48 sets 0x4, which
        // only the title mask 0x47 contains. 38 sets 0x8, used by exit ratio (0x4b). 27 sets 0x10,
        // used by average duration (0x53). 28 sets 0x20, used by average page (0x63).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Low bits 0x1 to 0x40 come from change callbacks. Higher bits are added during the pass to
     * record which branch each text takes. For example, a refresh with a model and a null
     * invalidAndNewerOpen text sets 0x100, 0x400, 0x40000 and 0x400000, then 0x2000, 0x80000,
     * 0x1000000 and 0x8000, and each of those computes one statistic.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are written sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WhoSawDetailModel whoSawDetailModel = mWhoSawDetailModel;
        WhoSawDetailRow whoSawDetailModelRow = null;
        String emptyImgBgMsg = null;
        String whoSawDetailModelRowName = null;
        String invalidAndNewerOpenText = null;
        boolean invalidAndNewerOpenTextIsNull = false;
        boolean whoSawDetailModelNotNull = false;
        boolean whoSawDetailModelIsNull = false;
        String totalNumText = null;
        String avgDurationText = null;
        String avgPageText = null;
        String exitRatioText = null;

        if ((dirtyFlags & 0x7fL) != 0) {

                if (whoSawDetailModel != null) {
                    // read whoSawDetailModel.row
                    whoSawDetailModelRow = whoSawDetailModel.getRow();
                }
                // Re-registering slot 1 moves the row observer to whatever row the model now
                // holds, and stops observing it when the model or row is null.
                updateRegistration(1, whoSawDetailModelRow);

            // The mask 0x7b leaves out 0x4, so a change that only touches the name bit skips
            // invalidAndNewerOpen. For each view that changed, one of two bits records whether the
            // placeholder text or the real value will be shown.
            if ((dirtyFlags & 0x7bL) != 0) {

                    // read WhoSawDetailActivity.Utils.invalidAndNewerOpen(whoSawDetailModel.row)
                    invalidAndNewerOpenText = WhoSawDetailActivity.Utils.invalidAndNewerOpen(whoSawDetailModelRow);
                    invalidAndNewerOpenTextIsNull = invalidAndNewerOpenText == null;
                if((dirtyFlags & 0x43L) != 0) {
                    if(invalidAndNewerOpenTextIsNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x63L) != 0) {
                    if(invalidAndNewerOpenTextIsNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x53L) != 0) {
                    if(invalidAndNewerOpenTextIsNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x4bL) != 0) {
                    if(invalidAndNewerOpenTextIsNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            }
            if ((dirtyFlags & 0x47L) != 0) {

                    if (whoSawDetailModelRow != null) {
                        // read whoSawDetailModel.row.name
                        whoSawDetailModelRowName = whoSawDetailModelRow.getName();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    // A missing row counts as status 0. Only status 2 picks
                    // who_saw_detail_null_and_invalid; for example status 1 or a null row picks
                    // who_saw_detail_null.
                    int whoSawDetailModelRowStatus = 0;
                    if (whoSawDetailModelRow != null) {
                        // read whoSawDetailModel.row.status
                        whoSawDetailModelRowStatus = whoSawDetailModelRow.getStatus();
                    }


                    // read (whoSawDetailModel.row.status) == (2)
                    boolean whoSawDetailModelRowStatusE2 = (whoSawDetailModelRowStatus) == (2);
                if((dirtyFlags & 0x43L) != 0) {
                    if(whoSawDetailModelRowStatusE2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read status 2 ? who_saw_detail_null_and_invalid : who_saw_detail_null
                    emptyImgBgMsg = ((whoSawDetailModelRowStatusE2) ? (emptyImgBg.getResources().getString(R.string.who_saw_detail_null_and_invalid)) : (emptyImgBg.getResources().getString(R.string.who_saw_detail_null)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x440500L) != 0) {

                // This runs only when average duration takes the value branch (0x40000). A
                // non-null model then asks for the formatted duration through bit 0x1000000.
                if ((dirtyFlags & 0x40000L) != 0) {

                        // read whoSawDetailModel != null
                        whoSawDetailModelNotNull = whoSawDetailModel != null;
                    if((dirtyFlags & 0x40000L) != 0) {
                        if(whoSawDetailModelNotNull) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                }
                // One null check serves the total number (0x100), exit ratio (0x400000) and
                // average page (0x400). A non-null model sets the bits that compute each value,
                // and a null model sets the bits for an empty string.
                if ((dirtyFlags & 0x400500L) != 0) {

                        // read whoSawDetailModel == null
                        whoSawDetailModelIsNull = whoSawDetailModel == null;
                    if((dirtyFlags & 0x100L) != 0) {
                        if(whoSawDetailModelIsNull) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }
                    if((dirtyFlags & 0x400000L) != 0) {
                        if(whoSawDetailModelIsNull) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    if((dirtyFlags & 0x400L) != 0) {
                        if(whoSawDetailModelIsNull) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x108a000L) != 0) {

                // The row is read again here so the value formatters below see the same row that
                // the first batch registered.
                if (whoSawDetailModel != null) {
                    // read whoSawDetailModel.row
                    whoSawDetailModelRow = whoSawDetailModel.getRow();
                }
                updateRegistration(1, whoSawDetailModelRow);

            if ((dirtyFlags & 0x2000L) != 0) {
                    // read String.valueOf(whoSawDetailModel.row.totalNum)
                    totalNumText = String.valueOf(whoSawDetailModelRow != null ? whoSawDetailModelRow.getTotalNum() : 0);
            }
            if ((dirtyFlags & 0x1000000L) != 0) {
                    // read DateUtils.formatTime(whoSawDetailModel.row.avgDuration)
                    avgDurationText = DateUtils.formatTime(whoSawDetailModelRow != null ? whoSawDetailModelRow.getAvgDuration() : 0.0);
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                    // read WhoSawDetailActivity.Utils.formatRatio(whoSawDetailModel.row.exitRatio)
                    exitRatioText = WhoSawDetailActivity.Utils.formatRatio(whoSawDetailModelRow != null ? whoSawDetailModelRow.getExitRatio() : 0);
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                    // read WhoSawDetailActivity.Utils.formatAvgPage(whoSawDetailModel.row.avgPage)
                    avgPageText = WhoSawDetailActivity.Utils.formatAvgPage(whoSawDetailModelRow != null ? whoSawDetailModelRow.getAvgPage() : 0f);
            }
        }
        // batch finished
        // without a model the statistics are shown empty
        if ((dirtyFlags & 0x100L) != 0) {
                if (whoSawDetailModelIsNull) {
                    totalNumText = "";
                }
        }
        else {
                // When the value branch was not chosen, the text is cleared so a value computed
                // earlier cannot leak into the final write.
                totalNumText = null;
        }
        if ((dirtyFlags & 0x400000L) != 0) {
                if (whoSawDetailModelIsNull) {
                    exitRatioText = "";
                }
        }
        else {
                exitRatioText = null;
        }
        if ((dirtyFlags & 0x400L) != 0) {
                if (whoSawDetailModelIsNull) {
                    avgPageText = "";
                }
        }
        else {
                avgPageText = null;
        }
        if ((dirtyFlags & 0x40000L) != 0) {
                if (!whoSawDetailModelNotNull) {
                    avgDurationText = "";
                }
        }
        else {
                avgDurationText = null;
        }
        // batch finished
        // a non-null invalidAndNewerOpen text replaces every statistic
        if ((dirtyFlags & 0x43L) != 0) {
                // For example, if invalidAndNewerOpen returns "x", bit 0x80 is set instead of
                // 0x100, no value bits follow, and the total number shows "x".
                if (!invalidAndNewerOpenTextIsNull) {
                    totalNumText = invalidAndNewerOpenText;
                }
        }
        else {
                totalNumText = null;
        }
        if ((dirtyFlags & 0x63L) != 0) {
                if (!invalidAndNewerOpenTextIsNull) {
                    avgPageText = invalidAndNewerOpenText;
                }
        }
        else {
                avgPageText = null;
        }
        if ((dirtyFlags & 0x53L) != 0) {
                if (!invalidAndNewerOpenTextIsNull) {
                    avgDurationText = invalidAndNewerOpenText;
                }
        }
        else {
                avgDurationText = null;
        }
        // Exit ratio makes the same choice in one expression: the placeholder when it is non-null,
        // otherwise the formatted ratio or blank, and null when the exit ratio mask is clear.
        String tvExitRatioText = ((dirtyFlags & 0x4bL) != 0) ? (invalidAndNewerOpenTextIsNull ? exitRatioText : invalidAndNewerOpenText) : null;
        // batch finished
        if ((dirtyFlags & 0x43L) != 0) {
            // api target 1

            this.emptyImgBg.setMsg(emptyImgBgMsg);
            TextViewBindingAdapter.setText(this.tvTotalNum, totalNumText);
        }
        // The toolbar title is the row name, and it is null when there is no model or no row.
        if ((dirtyFlags & 0x47L) != 0) {
            // api target 1

            this.mboundView0.setTitle(whoSawDetailModelRowName);
        }
        // Each view is written only when its own mask matches, so an edit to one row field
        // rewrites just that text view.
        if ((dirtyFlags & 0x53L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvAvgDuration, avgDurationText);
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvExitRatio, tvExitRatioText);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.tvTotalPage, avgPageText);
        }
        // The toolbar binding runs its own pass after its title has been set, so the new title
        // appears in the same frame.
        executeBindingsOn(mboundView0);
    }
    @NonNull
    public static ActivityWhoSawDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the four-argument form passes null root and false
        // attachment through to DataBindingUtil unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhoSawDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWhoSawDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.activity_who_saw_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWhoSawDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhoSawDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then checked and bound through bind.
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.activity_who_saw_detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWhoSawDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWhoSawDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout tag "layout/activity_who_saw_detail_0". Any other view,
        // such as one from a different layout, throws instead of being cast to the wrong fields.
        if (!"layout/activity_who_saw_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWhoSawDetailBinding(bindingComponent, view);
    }
}
