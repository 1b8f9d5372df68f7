/*
 * Binds a chat-list row made of a single text view, which shows the text of the WechatTextData set
 * on it. An instance comes from inflate or bind. setWechatTextData, or setVariable with id 78,
 * marks bit 0x1 and requests a rebind. executeBindings then takes and clears the dirty bits under
 * the lock and writes the text, null when no data is set.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.WechatTextData;

public class ActivityChatListItemTimeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; the only view is the root, found at slot 0 by its binding
        // tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.TextView tvTime;
    // variables
    @Nullable
    private WechatTextData mWechatTextData;

    /**
     * All bits start set so a pending bind is reported at once; invalidateAll in the constructor
     * replaces this with the refresh bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityChatListItemTimeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The root view is itself the text view, so one slot is enough.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvTime = (android.widget.TextView) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is inside the 0x3 mask, so a full refresh rewrites the text even when no
                // variable changed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id other than 78 returns false; a non-WechatTextData object passed with 78 fails
            // the cast.
            if (78 == variableId) {
                setWechatTextData((WechatTextData) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setWechatTextData(@Nullable WechatTextData WechatTextData) {
        this.mWechatTextData = WechatTextData;
        synchronized(this) {
            // OR-ing keeps a full-refresh bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Nullable
    public WechatTextData getWechatTextData() {
        return mWechatTextData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock, so a setter running during this
            // pass leaves its bit for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wechatTextDataText = null;
        com.garlatro.worknamecard.model.gson.WechatTextData wechatTextData = mWechatTextData;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null data leaves the text null, so setText clears the view instead of keeping
                // the old text.
                if (wechatTextData != null) {
                    // read wechatTextData.text
                    wechatTextDataText = wechatTextData.getText();
                }
        }
        // With only one input, the same 0x3 mask governs both reading the text and writing it.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, wechatTextDataText);
        }
    }

    @NonNull
    public static ActivityChatListItemTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChatListItemTimeBinding>inflate(inflater, R.layout.activity_chat_list_item_time, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_chat_list_item_time, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemTimeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemTimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException before any slot is
        // cast.
        if (!"layout/activity_chat_list_item_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListItemTimeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): wechatTextData
        flag 1 (0x2L): null
    flag mapping end*/
}
