/*
 * Binds one "who saw" list row by pushing a Boolean flag and a WhoSawModel into fourteen views
 * found at construction. Each setter stores its value, sets a dirty bit under the object lock and
 * asks for a rebind. executeBindings later takes and clears those bits and writes only the views
 * whose inputs changed. The flag drives the new-message icon and the title's weight. The model
 * fills date, hour, title and three statistics, which turn grey when the total count is zero and
 * all show one placeholder text when the adapter helper returns one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.adapter.WhoSawAdapter;
import com.garlatro.worknamecard.databind.CustomBindingAdapter;
import com.garlatro.worknamecard.model.gson.WhoSawModel;

public class FragmentWhoSawItemBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other layouts; it is passed to mapBindings together with
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views found by id rather than by binding tag, each mapped to its slot in the bindings
        // array: slots 8 to 13 hold these, and slots 0 to 7 hold the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 8);
        sViewsWithIds.put(R.id.textView31, 9);
        sViewsWithIds.put(R.id.textView33, 10);
        sViewsWithIds.put(R.id.textView35, 11);
        sViewsWithIds.put(R.id.imageView20, 12);
        sViewsWithIds.put(R.id.layout_avatars, 13);
    }

    @NonNull
    public final ImageView imageView20;
    @NonNull
    public final ImageView ivNewMsg;

    @NonNull
    public final LinearLayout layoutAvatars;
    @NonNull
    public final ConstraintLayout layoutFragmentWhoSaw;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final TextView textView31;
    @NonNull
    public final TextView textView33;
    @NonNull
    public final TextView textView35;
    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvExitRatio;

    @NonNull
    public final TextView tvHour;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTotalNum;

    @NonNull
    public final TextView tvTotalTime;

    /**
     * Last value given to setNewMsg; null is read as false when bound, through safeUnbox.
     */
    @Nullable
    private Boolean mNewMsg;

    /**
     * Row model; when null, date, hour and title stay empty and the count stays 0, but the null is
     * still passed to the placeholder helper.
     */
    @Nullable
    private WhoSawModel mWhoSawModel;

    // bit 0: newMsg, bit 1: whoSawModel, bit 2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Fills every view field from the 14-slot array that mapBindings builds, and clears the
     * binding tags of the views it will write. It then stores this binding on the root and forces
     * a full first bind through invalidateAll.
     */
    public FragmentWhoSawItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 14,
                sIncludes,
                sViewsWithIds);
        this.imageView20 = (ImageView) bindings[12];
        this.ivNewMsg = (ImageView) bindings[1];
        this.ivNewMsg.setTag(null);
        this.layoutAvatars = (LinearLayout) bindings[13];
        this.layoutFragmentWhoSaw = (ConstraintLayout) bindings[0];
        this.layoutFragmentWhoSaw.setTag(null);
        this.llTitle = (LinearLayout) bindings[8];
        this.textView31 = (TextView) bindings[9];
        this.textView33 = (TextView) bindings[10];
        this.textView35 = (TextView) bindings[11];
        this.tvDate = (TextView) bindings[3];
        this.tvDate.setTag(null);
        this.tvExitRatio = (TextView) bindings[6];
        this.tvExitRatio.setTag(null);
        this.tvHour = (TextView) bindings[4];
        this.tvHour.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvTotalNum = (TextView) bindings[5];
        this.tvTotalNum.setTag(null);
        this.tvTotalTime = (TextView) bindings[7];
        this.tvTotalTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: bit 2 alone means a full rebind because the 0x5 and 0x6
            // masks in executeBindings both include it, so the next pass rewrites every bound
            // view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the one left by the constructor, means the views lag behind
            // the variables.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids match the ones the setters announce through notifyPropertyChanged; any other
        // id is refused with false so the caller knows nothing was set.
        if (49 == variableId) {
            setNewMsg((Boolean) variable);
        } else if (23 == variableId) {
            setWhoSawModel((WhoSawModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks only bit 0, so the next pass refreshes the icon and the title weight without rereading
     * the model.
     */
    public void setNewMsg(@Nullable Boolean newMsg) {
        this.mNewMsg = newMsg;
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

    /**
     * Marks bit 1, which makes the next pass recompute every model-driven text and colour while
     * leaving the flag-driven views alone.
     */
    public void setWhoSawModel(@Nullable WhoSawModel whoSawModel) {
        this.mWhoSawModel = whoSawModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Nullable
    public WhoSawModel getWhoSawModel() {
        return mWhoSawModel;
    }

    /**
     * Copies and zeroes the dirty bits in one locked step, so a setter called during the pass
     * queues a fresh rebind instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean newMsg = mNewMsg;
        WhoSawModel whoSawModel = mWhoSawModel;
        int newMsgVisibility = 0;
        String newMsgTextStyle = null;
        int totalNum = 0;
        String whoSawModelHour = null;
        String whoSawModelDate = null;
        String whoSawModelTitle = null;
        String invalidText = null;
        boolean invalidTextNull = false;
        int tvTotalNumColor = 0;
        int tvTitleColor = 0;
        int tvExitRatioColor = 0;
        int tvTotalTimeColor = 0;

        // Runs when bit 0 or the full-rebind bit is set. For example, a null newMsg unboxes to
        // false and gives View.GONE for the icon and "normal" for the title style, while true
        // gives VISIBLE and "bold".
        if ((dirtyFlags & 0x5L) != 0) {
            boolean safeUnboxNewMsg = ViewDataBinding.safeUnbox(newMsg);
            if ((dirtyFlags & 0x5L) != 0) {
                if (safeUnboxNewMsg) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            newMsgVisibility = safeUnboxNewMsg ? View.VISIBLE : View.GONE;
            newMsgTextStyle = safeUnboxNewMsg ? "bold" : "normal";
        }
        // Runs when the model changed or on a full rebind; a null model leaves totalNum at 0 and
        // the strings null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (whoSawModel != null) {
                totalNum = whoSawModel.getTotalNum();
                whoSawModelHour = whoSawModel.getHour();
                whoSawModelDate = whoSawModel.getDate();
                whoSawModelTitle = whoSawModel.getTitle();
            }
            // non-null when the item should show a placeholder text instead of its statistics
            invalidText = WhoSawAdapter.Utils.invalidAndNeverOpen(whoSawModel);
            // A zero count picks shallow_text for the title, count, ratio and average colours, and
            // any other count picks normal_text. For example, totalNum 0 greys all four views even
            // when placeholder text is shown.
            boolean totalNumZero = totalNum == 0;
            invalidTextNull = invalidText == null;
            if ((dirtyFlags & 0x6L) != 0) {
                if (totalNumZero) {
                    dirtyFlags |= 0x10L | 0x1000L | 0x40000L | 0x100000L;
                } else {
                    dirtyFlags |= 0x8L | 0x800L | 0x20000L | 0x80000L;
                }
            }
            // Bits 0x400, 0x4000 and 0x10000 record that there is no placeholder, so the three
            // formatted statistics below get computed; with a placeholder those steps are skipped.
            if ((dirtyFlags & 0x6L) != 0) {
                if (invalidTextNull) {
                    dirtyFlags |= 0x400L | 0x4000L | 0x10000L;
                } else {
                    dirtyFlags |= 0x200L | 0x2000L | 0x8000L;
                }
            }
            tvTotalNumColor = totalNumZero ? getColorFromResource(tvTotalNum, R.color.shallow_text) : getColorFromResource(tvTotalNum, R.color.normal_text);
            tvTitleColor = totalNumZero ? getColorFromResource(tvTitle, R.color.shallow_text) : getColorFromResource(tvTitle, R.color.normal_text);
            tvExitRatioColor = totalNumZero ? getColorFromResource(tvExitRatio, R.color.shallow_text) : getColorFromResource(tvExitRatio, R.color.normal_text);
            tvTotalTimeColor = totalNumZero ? getColorFromResource(tvTotalTime, R.color.shallow_text) : getColorFromResource(tvTotalTime, R.color.normal_text);
        }

        String exitRatioText = null;
        // Reached only when the placeholder is null; a null model passes 0.0 as the open total.
        if ((dirtyFlags & 0x10000L) != 0) {
            exitRatioText = WhoSawAdapter.Utils.exitRatio(whoSawModel != null ? whoSawModel.getTotalOpen() : 0.0);
        }
        String avgPageText = null;
        if ((dirtyFlags & 0x4000L) != 0) {
            // Uses the same totalNum that drives the colours; a null model passes 0 for both
            // arguments.
            avgPageText = WhoSawAdapter.Utils.avgPage(whoSawModel != null ? whoSawModel.getTotalPage() : 0, totalNum);
        }
        String totalNumText = null;
        // Example: totalNum 12 with no placeholder gives the text "12".
        if ((dirtyFlags & 0x400L) != 0) {
            totalNumText = String.valueOf(totalNum);
        }
        // A placeholder replaces all three statistics at once, so count, average and ratio show
        // the same string. Outside a model change or full rebind the texts are set to null, but
        // the view writes below are skipped in that case too.
        if ((dirtyFlags & 0x6L) != 0) {
            if (!invalidTextNull) {
                totalNumText = invalidText;
                avgPageText = invalidText;
                exitRatioText = invalidText;
            }
        } else {
            totalNumText = null;
            avgPageText = null;
            exitRatioText = null;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.ivNewMsg.setVisibility(newMsgVisibility);
            // The weight goes through CustomBindingAdapter with the "bold" or "normal" string
            // chosen above.
            CustomBindingAdapter.setTextStyle(this.tvTitle, newMsgTextStyle);
        }
        // Text and colour are written together for each view, so a model change never leaves an
        // old colour on new text.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvDate, whoSawModelDate);
            TextViewBindingAdapter.setText(this.tvExitRatio, exitRatioText);
            this.tvExitRatio.setTextColor(tvExitRatioColor);
            TextViewBindingAdapter.setText(this.tvHour, whoSawModelHour);
            TextViewBindingAdapter.setText(this.tvTitle, whoSawModelTitle);
            this.tvTitle.setTextColor(tvTitleColor);
            TextViewBindingAdapter.setText(this.tvTotalNum, totalNumText);
            this.tvTotalNum.setTextColor(tvTotalNumColor);
            TextViewBindingAdapter.setText(this.tvTotalTime, avgPageText);
            this.tvTotalTime.setTextColor(tvTotalTimeColor);
        }
    }

    /**
     * The inflate overloads differ only in whether a parent is given and which
     * DataBindingComponent is used; when none is passed, the default component is used.
     */
    @NonNull
    public static FragmentWhoSawItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWhoSawItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentWhoSawItemBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_who_saw_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentWhoSawItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then goes through the tag check in bind.
     */
    @NonNull
    public static FragmentWhoSawItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_who_saw_item, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentWhoSawItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry this layout's binding tag; any other view raises a RuntimeException
     * before a binding is built.
     */
    @NonNull
    public static FragmentWhoSawItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_who_saw_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWhoSawItemBinding(bindingComponent, view);
    }

    /**
     * Always false, because the constructor passes 0 observed fields to super. Changes inside a
     * WhoSawModel therefore reach the views only when setWhoSawModel is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
