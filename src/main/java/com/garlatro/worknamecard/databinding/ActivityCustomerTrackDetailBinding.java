/*
 * Binds a customer track detail screen: a CustomerTrackDetailModel and an isShowMoreMsg flag feed
 * a toolbar title, an avatar and name header, a status icon and text, several statistic text views
 * and a collapsible extra-info panel. Setters and change callbacks only OR bits into mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits, recomputes only the
 * values whose bits are set, and writes them to views. The model and its row are registered as
 * observables, so their property changes come back through onFieldChange. The two included layouts
 * get the same invalidation, lifecycle owner and execute calls as this binding.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailModel;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailRow;

public class ActivityCustomerTrackDetailBinding extends android.databinding.ViewDataBinding {

    /**
     * Describes the two included layouts: the toolbar sits inside view slot 0 (the root) and lands
     * in bindings slot 14, and the avatar and name layout sits inside slot 1 (constraintLayout4)
     * and lands in slot 15.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings slots 16–25 for views that have an id but no binding expression,
     * so they are exposed as fields without having their tags cleared.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 26 is the total slot count: 0–13 are tagged views with expressions, 14–15 are the
        // includes, and 16–25 are the id-only views listed below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {14},
            new int[] {com.garlatro.worknamecard.R.layout.toolbar});
        sIncludes.setIncludes(1,
            new String[] {"customer_avatar_and_name_layout"},
            new int[] {15},
            new int[] {com.garlatro.worknamecard.R.layout.customer_avatar_and_name_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.guideline28, 16);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.textView25, 17);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.textView30, 18);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.textView36, 19);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.textView38, 20);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.srl_friend_track_detail, 21);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.recycler_view_friend_track_detail, 22);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.imageView29, 23);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.imageView28, 24);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.imageView30, 25);
    }
    // views
    @NonNull
    public final android.support.constraint.ConstraintLayout clParent;
    /**
     * The fields from here on are filled in the constructor from the slot array; only the ones
     * that later get a setTag(null) receive values in executeBindings.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintLayout4;
    @Nullable
    public final CustomerAvatarAndNameLayoutBinding customerAvatarAndNameLayout;
    @NonNull
    public final com.garlatro.worknamecard.view.EmptyImageBackGround emptyImgBg;
    @NonNull
    public final android.support.constraint.Guideline guideline28;
    @NonNull
    public final android.widget.ImageView imageView28;
    @NonNull
    public final android.widget.ImageView imageView29;
    @NonNull
    public final android.widget.ImageView imageView30;
    @NonNull
    public final android.widget.ImageView ivArrow;
    @NonNull
    public final android.widget.ImageView ivStatus;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutMoreMsg;
    /**
     * The included toolbar binding; executeBindings sets its title from the row name.
     */
    @Nullable
    private final com.garlatro.worknamecard.databinding.ToolbarBinding mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerViewFriendTrackDetail;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout srlFriendTrackDetail;
    @NonNull
    public final android.widget.TextView textView12;
    @NonNull
    public final android.widget.TextView textView25;
    @NonNull
    public final android.widget.TextView textView30;
    @NonNull
    public final android.widget.TextView textView36;
    @NonNull
    public final android.widget.TextView textView38;
    @NonNull
    public final android.widget.TextView tvAvgDuration;
    @NonNull
    public final android.widget.TextView tvExitRatio;
    @NonNull
    public final android.widget.TextView tvLocation;
    @NonNull
    public final android.widget.TextView tvOpenTime;
    @NonNull
    public final android.widget.TextView tvTotalPage;
    @NonNull
    public final android.widget.TextView tvTotalTime;
    @NonNull
    public final android.widget.TextView tvUa;
    // variables
    @Nullable
    private CustomerTrackDetailModel mCustomerTrackDetailModel;
    /**
     * Kept boxed so it can be null; executeBindings unboxes null as false, so the panel starts
     * collapsed.
     */
    @Nullable
    private Boolean mIsShowMoreMsg;
    /**
     * Each bit marks an input or derived choice that needs rebinding. 0x1 model, 0x2 row, 0x4
     * avatar layout, 0x8 show-more flag, 0x10 model field 36, 0x20–0x200 single row fields, 0x400
     * everything. Bits from 0x800 upward are only set on the local copy inside executeBindings to
     * record which branch of a conditional was taken.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 3 passed to super is the number of observable slots, matching local field ids 0–2
     * handled in onFieldChange.
     */
    public ActivityCustomerTrackDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.clParent = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clearing the binding tag on each expression-bound view happens after the mapBindings
        // lookup; id-only views such as guideline28 keep their tags.
        this.clParent.setTag(null);
        this.constraintLayout4 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.constraintLayout4.setTag(null);
        this.customerAvatarAndNameLayout = (CustomerAvatarAndNameLayoutBinding) bindings[15];
        // Registers the include as a child so this binding can drive and observe it.
        setContainedBinding(this.customerAvatarAndNameLayout);
        this.emptyImgBg = (com.garlatro.worknamecard.view.EmptyImageBackGround) bindings[9];
        this.emptyImgBg.setTag(null);
        this.guideline28 = (android.support.constraint.Guideline) bindings[16];
        this.imageView28 = (android.widget.ImageView) bindings[24];
        this.imageView29 = (android.widget.ImageView) bindings[23];
        this.imageView30 = (android.widget.ImageView) bindings[25];
        this.ivArrow = (android.widget.ImageView) bindings[8];
        this.ivArrow.setTag(null);
        this.ivStatus = (android.widget.ImageView) bindings[6];
        this.ivStatus.setTag(null);
        this.layoutMoreMsg = (android.support.constraint.ConstraintLayout) bindings[10];
        this.layoutMoreMsg.setTag(null);
        this.mboundView0 = (com.garlatro.worknamecard.databinding.ToolbarBinding) bindings[14];
        setContainedBinding(this.mboundView0);
        this.recyclerViewFriendTrackDetail = (android.support.v7.widget.RecyclerView) bindings[22];
        this.srlFriendTrackDetail = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[21];
        this.textView12 = (android.widget.TextView) bindings[7];
        this.textView12.setTag(null);
        this.textView25 = (android.widget.TextView) bindings[17];
        this.textView30 = (android.widget.TextView) bindings[18];
        this.textView36 = (android.widget.TextView) bindings[19];
        this.textView38 = (android.widget.TextView) bindings[20];
        this.tvAvgDuration = (android.widget.TextView) bindings[5];
        this.tvAvgDuration.setTag(null);
        this.tvExitRatio = (android.widget.TextView) bindings[2];
        this.tvExitRatio.setTag(null);
        this.tvLocation = (android.widget.TextView) bindings[13];
        this.tvLocation.setTag(null);
        this.tvOpenTime = (android.widget.TextView) bindings[11];
        this.tvOpenTime.setTag(null);
        this.tvTotalPage = (android.widget.TextView) bindings[3];
        this.tvTotalPage.setTag(null);
        this.tvTotalTime = (android.widget.TextView) bindings[4];
        this.tvTotalTime.setTag(null);
        this.tvUa = (android.widget.TextView) bindings[12];
        this.tvUa.setTag(null);
        // Marks the root as owned by this binding, then invalidateAll schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x400, which is part of every top-level mask used in
     * executeBindings, so the next pass recomputes and rewrites all views. The includes are
     * invalidated too, since they hold their own dirty state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: the all-ones starting value from the field initializer is
                // reduced to this single bit on construction.
                mDirtyFlags = 0x400L;
        }
        mboundView0.invalidateAll();
        customerAvatarAndNameLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either include still has unprocessed changes; the
     * flag read is locked, the include checks are not.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (customerAvatarAndNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by variable id: 5 goes to the model setter and 45 to the show-more setter. The
     * casts throw ClassCastException for a value of the wrong type; any other id returns false so
     * the caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setCustomerTrackDetailModel((CustomerTrackDetailModel) variable);
        }
        else if (45 == variableId) {
            setIsShowMoreMsg((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model in observable slot 0 before storing it, so its property changes
     * reach onChangeCustomerTrackDetailModel. Bit 0x1 then makes the next pass re-read the row and
     * recompute every model-dependent view.
     */
    public void setCustomerTrackDetailModel(@Nullable CustomerTrackDetailModel CustomerTrackDetailModel) {
        updateRegistration(0, CustomerTrackDetailModel);
        this.mCustomerTrackDetailModel = CustomerTrackDetailModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public CustomerTrackDetailModel getCustomerTrackDetailModel() {
        return mCustomerTrackDetailModel;
    }
    /**
     * A plain Boolean, so nothing is registered; only bit 0x8 is set, which drives the arrow
     * drawable and the panel visibility and nothing else.
     */
    public void setIsShowMoreMsg(@Nullable Boolean isShowMoreMsg) {
        this.mIsShowMoreMsg = isShowMoreMsg;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsShowMoreMsg() {
        return mIsShowMoreMsg;
    }

    /**
     * Forwards the owner to both includes so they follow the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        customerAvatarAndNameLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change notification by the slot it was registered in: 0 model, 1 its row, 2 the
     * avatar layout include. Returning true means the change touches this binding; unknown slots
     * return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCustomerTrackDetailModel((CustomerTrackDetailModel) object, fieldId);
            case 1 :
                return onChangeCustomerTrackDetailModelRow((CustomerTrackDetailRow) object, fieldId);
            case 2 :
                return onChangeCustomerAvatarAndNameLayout((CustomerAvatarAndNameLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole model changed (bit 0x1). Field 59 sets 0x2, the same bit as a row
     * replacement, so the row is read again. Field 36 sets 0x10, which only feeds the 0x413 path:
     * the invalid message and the average duration text.
     */
    private boolean onChangeCustomerTrackDetailModel(CustomerTrackDetailModel CustomerTrackDetailModel, int fieldId) {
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
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 (whole row) sets 0x2 and refreshes everything read from the row. Each other id
     * maps to one bit that reaches a single view group: 48 to toolbar title (0x20), 72 to avatar
     * (0x40), 73 to user name (0x80), 64 to status tint (0x100), 65 to status text (0x200).
     */
    private boolean onChangeCustomerTrackDetailModelRow(CustomerTrackDetailRow CustomerTrackDetailModelRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change on the include sets 0x4; no mask in executeBindings contains that bit, so it only
     * shows up through hasPendingBindings.
     */
    private boolean onChangeCustomerAvatarAndNameLayout(CustomerAvatarAndNameLayoutBinding CustomerAvatarAndNameLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three phases: take and clear the dirty bits under the lock, compute every needed
     * value into locals (adding branch bits to the local copy as conditionals are resolved), then
     * write to views only for groups whose masks match. Finally the includes run their own pending
     * bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means a setter called during this pass leaves its bits for the
        // next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerTrackDetailModel customerTrackDetailModel = mCustomerTrackDetailModel;
        java.lang.Boolean isShowMoreMsg = mIsShowMoreMsg;
        CustomerTrackDetailRow customerTrackDetailModelRow = null;
        java.lang.String rowUa = null;
        java.lang.String rowLocation = null;
        java.lang.String rowOpenDate = null;
        java.lang.String rowUserName = null;
        java.lang.String rowUserAvatar = null;
        java.lang.String emptyImgBgMsg = null;
        java.lang.String rowName = null;
        java.lang.String rowStatusText = null;
        boolean customerTrackDetailModelNull = false;
        int rowStatusColor = 0;
        android.graphics.drawable.Drawable ivArrowDrawable = null;
        int layoutMoreMsgVisibility = 0;
        java.lang.String invalidAndNewerOpen = null;
        java.lang.String invalidMsg = null;
        boolean invalidMsgNull = false;
        int customerTrackDetailModelDataSize = 0;
        long rowTotalTime = 0;
        java.lang.String rowTotalTimeText = null;
        java.lang.String rowTotalPageText = null;
        java.lang.String rowTotalOpenText = null;
        java.lang.String avgTimeText = null;
        java.lang.String tvTotalTimeText = null;
        java.lang.String tvTotalPageText = null;
        java.lang.String tvExitRatioText = null;
        java.lang.String tvAvgDurationText = null;

        // 0x7f3 covers the model, row, row-field, field-36 and full-invalidate bits; only the
        // show-more bit 0x8 and the avatar bit 0x4 fall outside it.
        if ((dirtyFlags & 0x7f3L) != 0) {


            if ((dirtyFlags & 0x7e3L) != 0) {

                    if (customerTrackDetailModel != null) {
                        // read customerTrackDetailModel.row
                        customerTrackDetailModelRow = customerTrackDetailModel.getRow();
                    }
                // Re-registers whatever row the model now holds in slot 1, so after a model swap
                // the listener moves to the new row; a null row is passed when the model or its
                // row is absent.
                updateRegistration(1, customerTrackDetailModelRow);

                // 0x403 covers model, row or full invalidate, i.e. whenever the row object itself
                // may have changed; this reads the plain row fields that have no per-field bit of
                // their own.
                if ((dirtyFlags & 0x403L) != 0) {
                    int rowStatus = 0;

                    // With no row, rowStatus stays 0 and the other fields stay null, so the
                    // empty-state message falls to the plain null variant.
                    if (customerTrackDetailModelRow != null) {
                        rowOpenDate = customerTrackDetailModelRow.getOpenDate();
                        rowStatus = customerTrackDetailModelRow.getStatus();
                        rowUa = customerTrackDetailModelRow.getUa();
                        rowLocation = customerTrackDetailModelRow.getLocation();
                    }


                    // status 2 selects the "null and invalid" empty message
                    boolean rowStatusInvalid = rowStatus == 2;
                    if ((dirtyFlags & 0x403L) != 0) {
                        if (rowStatusInvalid) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                        }
                    }


                    // Example: a row with status 2 shows friend_track_detail_null_and_invalid;
                    // status 0 or 1, or no row, shows friend_track_detail_null.
                    emptyImgBgMsg = (rowStatusInvalid) ? emptyImgBg.getResources().getString(R.string.friend_track_detail_null_and_invalid) : emptyImgBg.getResources().getString(R.string.friend_track_detail_null);
                }
                // 0x503 adds the status-colour field bit 0x100 to the row bits.
                if ((dirtyFlags & 0x503L) != 0) {


                    // read ColorUtils.parseColor(customerTrackDetailModel.row.statusColor, @color/toolbar_bg)
                    rowStatusColor = com.garlatro.utils.ColorUtils.parseColor(customerTrackDetailModelRow != null ? customerTrackDetailModelRow.getStatusColor() : null, getColorFromResource(ivStatus, R.color.toolbar_bg));
                }
                if ((dirtyFlags & 0x603L) != 0) {

                        if (customerTrackDetailModelRow != null) {
                            rowStatusText = customerTrackDetailModelRow.getStatusText();
                        }
                }
                if ((dirtyFlags & 0x483L) != 0) {

                        if (customerTrackDetailModelRow != null) {
                            rowUserName = customerTrackDetailModelRow.getUserName();
                        }
                }
                if ((dirtyFlags & 0x443L) != 0) {

                        if (customerTrackDetailModelRow != null) {
                            rowUserAvatar = customerTrackDetailModelRow.getUserAvatar();
                        }
                }
                if ((dirtyFlags & 0x423L) != 0) {

                        if (customerTrackDetailModelRow != null) {
                            rowName = customerTrackDetailModelRow.getName();
                        }
                }
            }
            // 0x413 adds the model field 36 bit, so a change to that field alone recomputes the
            // invalid message path without touching other row views.
            if ((dirtyFlags & 0x413L) != 0) {

                    // read customerTrackDetailModel == null
                    customerTrackDetailModelNull = (customerTrackDetailModel) == (null);

                if ((dirtyFlags & 0x2a02413L) != 0) {
                    if (customerTrackDetailModelNull) {
                            // 0x80000 marks a non-null model, the only case in which
                            // invalidAndNewerOpen is called; 0x100000 marks the null case.
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0x408L) != 0) {

                // safeUnbox turns a null Boolean into false.
                boolean showMoreMsg = android.databinding.ViewDataBinding.safeUnbox(isShowMoreMsg);
            if((dirtyFlags & 0x408L) != 0) {
                if(showMoreMsg) {
                        dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                }
            }


            // Example: true gives the up arrow and VISIBLE, false or null gives the down arrow and
            // GONE, so the panel is removed from layout rather than just hidden.
            ivArrowDrawable = getDrawableFromResource(ivArrow, showMoreMsg ? R.drawable.icon_angle_up : R.drawable.icon_angle_down);
            layoutMoreMsgVisibility = showMoreMsg ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Reached only when the model is non-null; the row is fetched again here because this
        // block can run without the 0x7e3 block above having set it.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (customerTrackDetailModel != null) {
                    customerTrackDetailModelRow = customerTrackDetailModel.getRow();
                }
            updateRegistration(1, customerTrackDetailModelRow);


                // read CustomerTrackDetailActivity.Utils.invalidAndNewerOpen(customerTrackDetailModel.row)
                invalidAndNewerOpen = com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity.Utils.invalidAndNewerOpen(customerTrackDetailModelRow);
        }
        // A null model yields "" rather than null, so every statistic view shows an empty string
        // instead of row numbers. With a model, a null result from invalidAndNewerOpen means the
        // numbers are shown; any non-null result replaces all four statistics.
        if ((dirtyFlags & 0x413L) != 0) {

                // read customerTrackDetailModel == null ? "" : CustomerTrackDetailActivity.Utils.invalidAndNewerOpen(customerTrackDetailModel.row)
                invalidMsg = (customerTrackDetailModelNull) ? "" : invalidAndNewerOpen;
                invalidMsgNull = (invalidMsg) == (null);
            // The three bit pairs record, per view (total time, total page, exit ratio), whether
            // its numeric text must be computed; they are only set when row-level bits are dirty,
            // so a field-36-only change leaves these three views alone.
            if ((dirtyFlags & 0x403L) != 0) {
                if (invalidMsgNull) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x1000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x800000L;
                    }
            }
            if ((dirtyFlags & 0x413L) != 0) {
                if (invalidMsgNull) {
                        // 0x4000000 requests the average duration and the data list size;
                        // 0x2000000 means the invalid message is used instead.
                        dirtyFlags |= 0x4000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000L;
                    }
            }
        }
        // A null model or null data list gives a size of 0, which is passed on as the divisor
        // argument of avgTime.
        if ((dirtyFlags & 0x4000000L) != 0) {
                java.util.List<com.garlatro.worknamecard.model.gson.CustomerTrackDetailData> customerTrackDetailModelData = null;

                if (customerTrackDetailModel != null) {
                    // read customerTrackDetailModel.data
                    customerTrackDetailModelData = customerTrackDetailModel.getData();
                }


                // read customerTrackDetailModel.data.size()
                customerTrackDetailModelDataSize = (customerTrackDetailModelData != null) ? customerTrackDetailModelData.size() : 0;
        }
        // 0x5404000 is the union of the four "compute number" bits set above, so the row is
        // fetched only if at least one numeric text is actually needed.
        if ((dirtyFlags & 0x5404000L) != 0) {

                if (customerTrackDetailModel != null) {
                    customerTrackDetailModelRow = customerTrackDetailModel.getRow();
                }
            updateRegistration(1, customerTrackDetailModelRow);
            if ((dirtyFlags & 0x400000L) != 0) {

                    // read String.valueOf(customerTrackDetailModel.row.totalPage)
                    rowTotalPageText = java.lang.String.valueOf(customerTrackDetailModelRow != null ? customerTrackDetailModelRow.getTotalPage() : 0);
            }
            if ((dirtyFlags & 0x1000000L) != 0) {

                    // read String.valueOf(customerTrackDetailModel.row.totalOpen)
                    rowTotalOpenText = java.lang.String.valueOf(customerTrackDetailModelRow != null ? customerTrackDetailModelRow.getTotalOpen() : 0);
            }
            // totalTime is shared by the total-time text (0x4000) and the average (0x4000000), so
            // it is read once for both.
            if ((dirtyFlags & 0x4004000L) != 0) {

                    if (customerTrackDetailModelRow != null) {
                        rowTotalTime = customerTrackDetailModelRow.getTotalTime();
                    }
                if ((dirtyFlags & 0x4000L) != 0) {

                        // read DateUtils.formatTime(customerTrackDetailModel.row.totalTime)
                        rowTotalTimeText = com.garlatro.utils.DateUtils.formatTime(rowTotalTime);
                }
                if ((dirtyFlags & 0x4000000L) != 0) {

                        // read CustomerTrackDetailActivity.Utils.avgTime(customerTrackDetailModel.row.totalTime, customerTrackDetailModel.data.size())
                        avgTimeText = com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity.Utils.avgTime(rowTotalTime, customerTrackDetailModelDataSize);
                }
            }
        }
        // Example: if invalidMsgNull is true, tvExitRatio shows totalOpen, tvTotalPage totalPage
        // and tvTotalTime the formatted total time; otherwise all three show the same invalid
        // message.
        if ((dirtyFlags & 0x403L) != 0) {

                tvTotalTimeText = (invalidMsgNull) ? rowTotalTimeText : invalidMsg;
                tvTotalPageText = (invalidMsgNull) ? rowTotalPageText : invalidMsg;
                tvExitRatioText = (invalidMsgNull) ? rowTotalOpenText : invalidMsg;
        }
        if ((dirtyFlags & 0x413L) != 0) {

                tvAvgDurationText = (invalidMsgNull) ? avgTimeText : invalidMsg;
        }
        // The avatar and name setters on the include only run when their row field bit, the row or
        // the model changed.
        if ((dirtyFlags & 0x443L) != 0) {

            this.customerAvatarAndNameLayout.setAvatar(rowUserAvatar);
        }
        if ((dirtyFlags & 0x483L) != 0) {

            this.customerAvatarAndNameLayout.setName(rowUserName);
        }
        // The empty-state message and all plain row texts share the 0x403 group, so they are
        // rewritten together whenever the row object may have changed.
        if ((dirtyFlags & 0x403L) != 0) {

            this.emptyImgBg.setMsg(emptyImgBgMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExitRatio, tvExitRatioText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, rowLocation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOpenTime, rowOpenDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalPage, tvTotalPageText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalTime, tvTotalTimeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUa, rowUa);
        }
        // The arrow and panel visibility depend only on the show-more bit or a full invalidate.
        if ((dirtyFlags & 0x408L) != 0) {

            com.garlatro.worknamecard.databind.ImageViewBindingAdapter.setImageDrawable(this.ivArrow, ivArrowDrawable);
            this.layoutMoreMsg.setVisibility(layoutMoreMsgVisibility);
        }
        // The tint is applied through a custom adapter with the colour resolved above, toolbar_bg
        // standing in when parsing uses its second argument.
        if ((dirtyFlags & 0x503L) != 0) {

            com.garlatro.worknamecard.databind.CustomBindingAdapter.customTint(this.ivStatus, rowStatusColor);
        }
        if ((dirtyFlags & 0x423L) != 0) {

            this.mboundView0.setTitle(rowName);
        }
        if ((dirtyFlags & 0x603L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, rowStatusText);
        }
        // The average duration has its own 0x413 group because it also reacts to model field 36.
        if ((dirtyFlags & 0x413L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvgDuration, tvAvgDurationText);
        }
        // The includes are executed last, after their setters above have marked them dirty.
        executeBindingsOn(mboundView0);
        executeBindingsOn(customerAvatarAndNameLayout);
    }
    //Util functions
    @NonNull
    public static com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With a parent and attach flag, inflation goes through DataBindingUtil, which builds this
     * binding from the tagged layout.
     */
    @NonNull
    public static com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityCustomerTrackDetailBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.activity_customer_track_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so layout params from a container are not applied, then binds the
     * detached view.
     */
    @NonNull
    public static com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.activity_customer_track_detail, null, false), bindingComponent);
    }
    @NonNull
    public static com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root view must carry the layout's binding tag; a view from any other layout, or one
     * already stripped of its tag, throws a RuntimeException instead of being mis-cast.
     */
    @NonNull
    public static com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_customer_track_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding(bindingComponent, view);
    }
}
