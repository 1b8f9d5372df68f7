/*
 * Binds one row of a friend-track list to two variables: a Boolean newMsg flag and a
 * FriendTrackModel. Each setter sets its own dirty bit and requests a rebind. executeBindings then
 * recomputes only the groups whose bits, or the invalidation bit, are set, deriving texts, colours
 * and visibilities before writing them to the views. The newMsg group controls the new-message
 * icon and the name's text style. The model group fills the name, user name, open date, avatar and
 * three counters, along with their shallow or normal colours. Views mapped only by id in the
 * static block are exposed but never written here.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.utils.DateUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.adapter.FriendTrackAdapter;
import com.garlatro.worknamecard.databind.CustomBindingAdapter;
import com.garlatro.worknamecard.databind.GlideBindingAdapter;
import com.garlatro.worknamecard.model.gson.FriendTrackModel;

public class ItemFragmentCustomerTrackListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Guideline guideline24;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView ivNewMsg;
    @NonNull
    public final ConstraintLayout layoutFragmentTrackItem;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView26;
    @NonNull
    public final TextView tvExitRatio;
    @NonNull
    public final TextView tvOpenDate;
    @NonNull
    public final TextView tvTotalPage;
    @NonNull
    public final TextView tvTotalTime;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    private final ImageView mboundView1;
    @Nullable
    private Boolean mNewMsg;
    @Nullable
    private FriendTrackModel mFriendTrackModel;

    /**
     * Bit 0x1 is newMsg, 0x2 is the model and 0x4 is a full invalidation. executeBindings tests
     * 0x5 for the newMsg group and 0x6 for the model group, so an invalidation refreshes both.
     * Higher bits only ever exist in the local snapshot during one pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These six views have no binding expression; they are located by view id and stored in
        // slots 10 to 15, after the tagged views in slots 0 to 9.
        sViewsWithIds.put(R.id.textView14, 10);
        sViewsWithIds.put(R.id.textView17, 11);
        sViewsWithIds.put(R.id.textView21, 12);
        sViewsWithIds.put(R.id.textView16, 13);
        sViewsWithIds.put(R.id.guideline24, 14);
        sViewsWithIds.put(R.id.imageView10, 15);
    }

    public ItemFragmentCustomerTrackListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Builds a 16-slot array from the tagged and id-mapped views; the tagged ones then have
        // their binding tags cleared.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.guideline24 = (Guideline) bindings[14];
        this.imageView10 = (ImageView) bindings[15];
        this.ivAvatar = (ImageView) bindings[8];
        this.ivAvatar.setTag(null);
        this.ivNewMsg = (ImageView) bindings[7];
        this.ivNewMsg.setTag(null);
        this.layoutFragmentTrackItem = (ConstraintLayout) bindings[0];
        this.layoutFragmentTrackItem.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.textView14 = (TextView) bindings[10];
        this.textView16 = (TextView) bindings[13];
        this.textView17 = (TextView) bindings[11];
        this.textView21 = (TextView) bindings[12];
        this.textView26 = (TextView) bindings[6];
        this.textView26.setTag(null);
        this.tvExitRatio = (TextView) bindings[3];
        this.tvExitRatio.setTag(null);
        this.tvOpenDate = (TextView) bindings[5];
        this.tvOpenDate.setTag(null);
        this.tvTotalPage = (TextView) bindings[2];
        this.tvTotalPage.setTag(null);
        this.tvTotalTime = (TextView) bindings[4];
        this.tvTotalTime.setTag(null);
        this.tvUserName = (TextView) bindings[9];
        this.tvUserName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the 0x4 bit, which falls inside both the 0x5 and 0x6 masks, so the next
            // pass rewrites every bound view.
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
        boolean variableSet = true;
        // Id 49 maps to newMsg and id 9 maps to the model. An unknown id returns false, and a
        // value of the wrong type throws ClassCastException at the cast.
        if (49 == variableId) {
            setNewMsg((Boolean) variable);
        } else if (9 == variableId) {
            setFriendTrackModel((FriendTrackModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null value is allowed; executeBindings unboxes it with safeUnbox, so null behaves like
     * false.
     */
    public void setNewMsg(@Nullable Boolean NewMsg) {
        this.mNewMsg = NewMsg;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Nullable
    public Boolean getNewMsg() {
        return mNewMsg;
    }

    public void setFriendTrackModel(@Nullable FriendTrackModel FriendTrackModel) {
        this.mFriendTrackModel = FriendTrackModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public FriendTrackModel getFriendTrackModel() {
        return mFriendTrackModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so that a setter running during this pass marks a
            // fresh bit and gets another pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String totalOpenText = null;
        java.lang.String totalPageText = null;
        java.lang.String totalTimeText = null;
        java.lang.String textView26TextStyle = null;
        int ivNewMsgVisibility = 0;
        boolean newMsgUnboxed = false;
        Boolean newMsg = mNewMsg;
        FriendTrackModel friendTrackModel = mFriendTrackModel;
        int friendTrackModelTotalOpen = 0;
        java.lang.String friendTrackModelOpenDate = null;
        java.lang.String friendTrackModelUserName = null;
        int friendTrackModelFormGatherId = 0;
        java.lang.String friendTrackModelUserAvatar = null;
        java.lang.String friendTrackModelName = null;
        int friendTrackModelTotalTime = 0;
        int friendTrackModelTotalPage = 0;
        java.lang.String invalidAndNeverOpen = null;
        boolean showCounts = false;
        boolean totalOpenZero = false;
        boolean openDateEmpty = false;
        boolean hasFormGather = false;
        boolean totalTimeZero = false;
        boolean totalPageZero = false;
        int tvExitRatioColor = 0;
        int tvOpenDateColor = 0;
        int textView26Color = 0;
        int tvTotalTimeColor = 0;
        int tvTotalPageColor = 0;
        int mboundView1Visibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // Example: a newMsg of null or false gives the "normal" style and an INVISIBLE icon
            // that still keeps its space; true gives "bold" and VISIBLE.
            newMsgUnboxed = ViewDataBinding.safeUnbox(newMsg);
            if ((dirtyFlags & 0x5L) != 0) {
                if (newMsgUnboxed) {
                    // These bits record which branch was taken in the local copy only; mDirtyFlags
                    // itself is not touched.
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x8000L;
                }
            }

            textView26TextStyle = ((newMsgUnboxed) ? ("bold") : ("normal"));
            ivNewMsgVisibility = ((newMsgUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When the model is null, every count stays 0 and every string stays null. All
            // counters therefore test as zero and get shallow_text, the open date is not "-" so
            // the name and date keep normal_text, and mboundView1 is hidden. invalidAndNeverOpen
            // is still called with the null model.
            if (friendTrackModel != null) {
                friendTrackModelTotalOpen = friendTrackModel.getTotalOpen();
                friendTrackModelOpenDate = friendTrackModel.getOpenDate();
                friendTrackModelUserName = friendTrackModel.getUserName();
                friendTrackModelFormGatherId = friendTrackModel.getFormGatherId();
                friendTrackModelUserAvatar = friendTrackModel.getUserAvatar();
                friendTrackModelName = friendTrackModel.getName();
                friendTrackModelTotalTime = friendTrackModel.getTotalTime();
                friendTrackModelTotalPage = friendTrackModel.getTotalPage();
            }

            invalidAndNeverOpen = FriendTrackAdapter.Utils.invalidAndNeverOpen(friendTrackModel);
            totalOpenZero = (friendTrackModelTotalOpen) == (0);
            // Only the exact string "-" counts as an empty open date. A null date is not equal to
            // it, so it keeps the normal colour.
            openDateEmpty = ("-").equals(friendTrackModelOpenDate);
            // Any id above 0 shows mboundView1; 0 or a negative id hides it with GONE, which also
            // removes its space from the layout.
            hasFormGather = (friendTrackModelFormGatherId) > (0);
            totalTimeZero = (friendTrackModelTotalTime) == (0);
            totalPageZero = (friendTrackModelTotalPage) == (0);
            // the counters are only shown when there is no invalid/never-opened text
            showCounts = (invalidAndNeverOpen == (null));

            if ((dirtyFlags & 0x6L) != 0) {
                if (totalOpenZero) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (openDateEmpty) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasFormGather) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (totalTimeZero) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (totalPageZero) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // The bits 0x10, 0x40 and 0x100000 are the ones that later allow the open count,
                // the time and the page count to be formatted. The other branch sets different
                // bits, so those formatting steps are skipped when the replacement text will be
                // used.
                if (showCounts) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80000L;
                }
            }

            // Each counter turns shallow_text when its value is 0 and normal_text otherwise, while
            // the open date and the name share a single test on the "-" date. Example: totalOpen 0
            // with totalPage 12 colours tvExitRatio shallow but keeps tvTotalPage normal.
            tvExitRatioColor = ((totalOpenZero) ? (getColorFromResource(tvExitRatio, R.color.shallow_text)) : (getColorFromResource(tvExitRatio, R.color.normal_text)));
            tvOpenDateColor = ((openDateEmpty) ? (getColorFromResource(tvOpenDate, R.color.shallow_text)) : (getColorFromResource(tvOpenDate, R.color.normal_text)));
            textView26Color = ((openDateEmpty) ? (getColorFromResource(textView26, R.color.shallow_text)) : (getColorFromResource(textView26, R.color.normal_text)));
            mboundView1Visibility = ((hasFormGather) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            tvTotalTimeColor = ((totalTimeZero) ? (getColorFromResource(tvTotalTime, R.color.shallow_text)) : (getColorFromResource(tvTotalTime, R.color.normal_text)));
            tvTotalPageColor = ((totalPageZero) ? (getColorFromResource(tvTotalPage, R.color.shallow_text)) : (getColorFromResource(tvTotalPage, R.color.normal_text)));
        }
        // Example with no replacement text: a totalOpen of 3 and a totalPage of 12 give "3" and
        // "12", while the time goes through DateUtils.formatTime instead of String.valueOf.
        if ((dirtyFlags & 0x10L) != 0) {
            totalOpenText = String.valueOf(friendTrackModelTotalOpen);
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            totalPageText = String.valueOf(friendTrackModelTotalPage);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            totalTimeText = DateUtils.formatTime(friendTrackModelTotalTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // When invalidAndNeverOpen returned text, that text replaces all three counters. Their
            // colours are still set from the zero tests above.
            if (!showCounts) {
                totalOpenText = invalidAndNeverOpen;
                totalPageText = invalidAndNeverOpen;
                totalTimeText = invalidAndNeverOpen;
            }

            // Passes the avatar string with icon_avatar as the drawable argument; when the model
            // is null the avatar argument is null.
            GlideBindingAdapter.loadOriginalImage(this.ivAvatar, friendTrackModelUserAvatar, ViewDataBinding.getDrawableFromResource(ivAvatar, R.drawable.icon_avatar));
            this.mboundView1.setVisibility(mboundView1Visibility);
            TextViewBindingAdapter.setText(this.textView26, friendTrackModelName);
            this.textView26.setTextColor(textView26Color);
            // tvExitRatio shows the total-open count as text, not a computed ratio.
            TextViewBindingAdapter.setText(this.tvExitRatio, totalOpenText);
            this.tvExitRatio.setTextColor(tvExitRatioColor);
            TextViewBindingAdapter.setText(this.tvOpenDate, friendTrackModelOpenDate);
            this.tvOpenDate.setTextColor(tvOpenDateColor);
            TextViewBindingAdapter.setText(this.tvTotalPage, totalPageText);
            this.tvTotalPage.setTextColor(tvTotalPageColor);
            TextViewBindingAdapter.setText(this.tvTotalTime, totalTimeText);
            this.tvTotalTime.setTextColor(tvTotalTimeColor);
            TextViewBindingAdapter.setText(this.tvUserName, friendTrackModelUserName);
        }
        // Only the 0x5 group touches the icon and the name's style, so a new model on its own
        // leaves them as they were.
        if ((dirtyFlags & 0x5L) != 0) {
            this.ivNewMsg.setVisibility(ivNewMsgVisibility);
            CustomBindingAdapter.setTextStyle(this.textView26, textView26TextStyle);
        }
    }

    @NonNull
    public static ItemFragmentCustomerTrackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFragmentCustomerTrackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFragmentCustomerTrackListBinding) DataBindingUtil.<ItemFragmentCustomerTrackListBinding>inflate(inflater, R.layout.item_fragment_customer_track_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFragmentCustomerTrackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFragmentCustomerTrackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_fragment_customer_track_list, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFragmentCustomerTrackListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFragmentCustomerTrackListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's, throwing a RuntimeException that names
        // the tag found.
        if (!"layout/item_fragment_customer_track_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFragmentCustomerTrackListBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
