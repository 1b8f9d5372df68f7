/*
 * Binds a chat-list text row with two sides, one for PERSONAL and one for FANS, each made of an
 * avatar and an emoji-capable text view, plus an upload progress bar. Two inputs drive it: the
 * WechatTextData whose text is shown, and the ChatListData.OwnerType that picks the side. Setters
 * mark bits in mDirtyFlags and request a rebind. executeBindings takes and clears those bits,
 * turns the owner type into isPersonal and isFans, and then sets visibility and text on both
 * sides, so the side not chosen is hidden and its text cleared. The progress bar is only exposed
 * as a field and is never set here.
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
import com.garlatro.worknamecard.model.gson.ChatListData;
import com.garlatro.worknamecard.model.gson.WechatTextData;

public class ActivityChatListItemTextBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar gets slot 5 by its id; the other views are found by their binding tags
        // at slots 0 to 4.
        sViewsWithIds.put(R.id.progress_chat_upload, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatarFans;
    @NonNull
    public final android.widget.ImageView avatarPersonal;
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressChatUpload;
    @NonNull
    public final com.garlatro.emojicon.EmojiconTextView textFans;
    @NonNull
    public final com.garlatro.emojicon.EmojiconTextView textPersonal;
    // variables
    @Nullable
    private WechatTextData mWechatTextData;
    @Nullable
    private ChatListData.OwnerType mOwnerType;

    /**
     * All bits start set so hasPendingBindings is true before the first bind; the constructor's
     * invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityChatListItemTextBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 is the root flexbox, 1 the fans avatar, 2 the fans text, 3 the personal text
        // and 4 the personal avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatarFans = (android.widget.ImageView) bindings[1];
        this.avatarFans.setTag(null);
        this.avatarPersonal = (android.widget.ImageView) bindings[4];
        this.avatarPersonal.setTag(null);
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressChatUpload = (android.widget.ProgressBar) bindings[5];
        this.textFans = (com.garlatro.emojicon.EmojiconTextView) bindings[2];
        this.textFans.setTag(null);
        this.textPersonal = (com.garlatro.emojicon.EmojiconTextView) bindings[3];
        this.textPersonal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside both the 0x7 and the 0x6 masks, so a full refresh recomputes
                // visibility and text for both sides.
                mDirtyFlags = 0x4L;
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
            // Id 78 routes to the text data and id 52 to the owner type; any other id returns
            // false, and an object of the wrong type fails the cast.
            if (78 == variableId) {
                setWechatTextData((WechatTextData) variable);
            }
            else if (52 == variableId) {
                setOwnerType((ChatListData.OwnerType) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setWechatTextData(@Nullable WechatTextData WechatTextData) {
        this.mWechatTextData = WechatTextData;
        synchronized(this) {
            // Bit 0x1 is only in the 0x7 mask, not in 0x6, so changing the text alone rewrites
            // both text views but leaves their visibility as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Nullable
    public WechatTextData getWechatTextData() {
        return mWechatTextData;
    }
    public void setOwnerType(@Nullable ChatListData.OwnerType OwnerType) {
        this.mOwnerType = OwnerType;
        synchronized(this) {
            // Bit 0x2 is in both masks, so a new owner type recomputes visibility as well as text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public ChatListData.OwnerType getOwnerType() {
        return mOwnerType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a concurrent setter's bit from being
        // lost; it is either in this snapshot or left for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlatro.worknamecard.model.gson.WechatTextData wechatTextData = mWechatTextData;
        com.garlatro.worknamecard.model.gson.ChatListData.OwnerType ownerType = mOwnerType;
        boolean isPersonal = false;
        boolean isFans = false;
        int avatarPersonalVisibility = 0;
        int textPersonalVisibility = 0;
        int avatarFansVisibility = 0;
        int textFansVisibility = 0;
        java.lang.String wechatTextDataText = null;
        java.lang.String textPersonalText = null;
        java.lang.String textFansText = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // Both comparisons are false for a null owner type, so such a row shows neither
                // side: avatars INVISIBLE, texts GONE, both texts null.
                isPersonal = ownerType == ChatListData.OwnerType.PERSONAL;
                isFans = ownerType == ChatListData.OwnerType.FANS;
            if((dirtyFlags & 0x7L) != 0) {
                // Records isPersonal in the local flags, 0x10 when true and 0x8 when false; 0x10
                // together with 0x100 from isFans forms the 0x110 mask that decides whether the
                // text is read.
                if(isPersonal) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isPersonal) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                // 0x100 when isFans is true, 0x80 otherwise.
                if(isFans) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(isFans) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                    // Text views switch between VISIBLE and GONE, avatars between VISIBLE and
                    // INVISIBLE. For PERSONAL the personal avatar and text are VISIBLE, the fans
                    // avatar is INVISIBLE and keeps its space, and the fans text is GONE and takes
                    // none.
                    textPersonalVisibility = (isPersonal) ? android.view.View.VISIBLE : android.view.View.GONE;
                    avatarPersonalVisibility = (isPersonal) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                    avatarFansVisibility = (isFans) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                    textFansVisibility = (isFans) ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // the text is only read when one of the owner types shows it
        if ((dirtyFlags & 0x110L) != 0) {

                // With null data the text stays null, and so do both side texts below.
                if (wechatTextData != null) {
                    // read wechatTextData.text
                    wechatTextDataText = wechatTextData.getText();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // Only the chosen side gets the text; the other side gets null, so text from an
                // earlier bind is not left on the hidden side.
                textPersonalText = (isPersonal) ? wechatTextDataText : null;
                textFansText = (isFans) ? wechatTextDataText : null;
        }
        // Visibility is written only when the owner type changed or on a full refresh, as traced
        // through bits 0x2 and 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

            this.avatarFans.setVisibility(avatarFansVisibility);
            this.avatarPersonal.setVisibility(avatarPersonalVisibility);
            this.textFans.setVisibility(textFansVisibility);
            this.textPersonal.setVisibility(textPersonalVisibility);
        }
        // Texts are written for any of the three bits, so a text-only change with
        // setWechatTextData still reaches the visible side.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textFans, textFansText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textPersonal, textPersonalText);
        }
    }

    @NonNull
    public static ActivityChatListItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityChatListItemTextBinding>inflate(inflater, R.layout.activity_chat_list_item_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_chat_list_item_text, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag is rejected with a RuntimeException rather than mapped
        // into the wrong slots.
        if (!"layout/activity_chat_list_item_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListItemTextBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): wechatTextData
        flag 1 (0x2L): ownerType
        flag 2 (0x4L): null
    flag mapping end*/
}
