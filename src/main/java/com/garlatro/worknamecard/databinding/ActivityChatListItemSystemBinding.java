/*
 * Binds a chat-list row that shows one line of system text. The root frame holds a card and a text
 * view, and the text view shows the text of the WechatTextData set on it. Callers get an instance
 * from inflate or bind, then call setWechatTextData or setVariable with id 78. Each setter marks a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes a snapshot of those bits,
 * clears them and writes the text. The bits are shared by the setters and the binding pass and are
 * only touched under the object's lock.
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

public class ActivityChatListItemSystemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The card gets slot 2 in the bindings array, so mapBindings finds it by its id rather
        // than by a binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_system, 2);
    }
    // views
    @NonNull
    public final android.support.v7.widget.CardView cvSystem;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvSystem;
    // variables
    @Nullable
    private WechatTextData mWechatTextData;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first bind;
     * invalidateAll in the constructor then narrows it to the full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityChatListItemSystemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Collects the three views into an array indexed by slot: 0 is the root frame, 1 the text
        // view and 2 the card.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cvSystem = (android.support.v7.widget.CardView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.tvSystem = (android.widget.TextView) bindings[1];
        this.tvSystem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit; it falls inside the 0x3 mask in
                // executeBindings, so the next pass rewrites the text even if no variable changed.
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
            // Only id 78 is accepted; any other id returns false so the caller knows this binding
            // has no such variable, and a non-WechatTextData object passed with 78 fails the cast.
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
            // Bit 0x1 marks the text source as changed; OR-ing keeps any bits already pending.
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
            // Reading and clearing the flags in one locked step means a setter that runs during
            // this pass either lands before the snapshot or leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String wechatTextDataText = null;
        com.garlatro.worknamecard.model.gson.WechatTextData wechatTextData = mWechatTextData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the text stays null, so the text view is set to null rather than
                // keeping text from an earlier bind.
                if (wechatTextData != null) {
                    // read wechatTextData.text
                    wechatTextDataText = wechatTextData.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSystem, wechatTextDataText);
        }
    }

    @NonNull
    public static ActivityChatListItemSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChatListItemSystemBinding>inflate(inflater, R.layout.activity_chat_list_item_system, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemSystemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check below runs on
        // this path too.
        return bind(inflater.inflate(R.layout.activity_chat_list_item_system, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemSystemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemSystemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout is rejected with a
        // RuntimeException instead of being cast into the wrong slots.
        if (!"layout/activity_chat_list_item_system_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListItemSystemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): wechatTextData
        flag 1 (0x2L): null
    flag mapping end*/
}
