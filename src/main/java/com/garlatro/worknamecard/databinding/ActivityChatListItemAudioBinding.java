/*
 * Binds one audio row of the chat list to an owner type, showing either the fans-side or the
 * personal-side audio player and avatar. setOwnerType sets a dirty bit and requests a rebind.
 * executeBindings then compares the owner type with the two enum constants and sets the visibility
 * of all four views. Hidden players use GONE and free their space, while hidden avatars use
 * INVISIBLE and keep theirs. The audio data variable is only stored, and no observable fields are
 * registered.
 */
package com.garlatro.worknamecard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlatro.worknamecard.R;

public class ActivityChatListItemAudioBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar is found by id at slot 5, after the four bound views and the root in
        // slots 0 to 4.
        sViewsWithIds.put(R.id.progress_chat_upload, 5);
    }
    // views
    @NonNull
    public final com.garlatro.worknamecard.view.WechatAudioPlayer audioFans;
    @NonNull
    public final com.garlatro.worknamecard.view.WechatAudioPlayer audioPersonal;
    @NonNull
    public final android.widget.ImageView avatarFans;
    @NonNull
    public final android.widget.ImageView avatarPersonal;
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressChatUpload;
    // variables
    @Nullable
    private com.garlatro.worknamecard.model.gson.ChatListData.OwnerType mOwnerType;
    @Nullable
    private com.garlatro.worknamecard.model.gson.WechatAudioData mWechatAudioData;

    public ActivityChatListItemAudioBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable slots, which is why onFieldChange returns false for every
        // call.
        super(bindingComponent, root, 0);
        // Six view slots in total: the root, four bound views and the progress bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.audioFans = (com.garlatro.worknamecard.view.WechatAudioPlayer) bindings[2];
        this.audioFans.setTag(null);
        this.audioPersonal = (com.garlatro.worknamecard.view.WechatAudioPlayer) bindings[3];
        this.audioPersonal.setTag(null);
        this.avatarFans = (android.widget.ImageView) bindings[1];
        this.avatarFans.setTag(null);
        this.avatarPersonal = (android.widget.ImageView) bindings[4];
        this.avatarPersonal.setTag(null);
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressChatUpload = (android.widget.ProgressBar) bindings[5];
        setRootTag(root);
        // Starts the first pass with the full-pass bit, so the visibilities are set even before
        // any owner type is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 19 goes to setWechatAudioData and id 52 goes to setOwnerType. Other ids return false
        // and change nothing.
        boolean variableSet = true;
        if (19 == variableId) {
            setWechatAudioData((com.garlatro.worknamecard.model.gson.WechatAudioData) variable);
        }
        else if (52 == variableId) {
            setOwnerType((com.garlatro.worknamecard.model.gson.ChatListData.OwnerType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. No dirty bit is set, no rebind is requested, and executeBindings does
     * not read it.
     */
    public void setWechatAudioData(@Nullable com.garlatro.worknamecard.model.gson.WechatAudioData WechatAudioData) {
        this.mWechatAudioData = WechatAudioData;
    }
    @Nullable
    public com.garlatro.worknamecard.model.gson.WechatAudioData getWechatAudioData() {
        return mWechatAudioData;
    }

    public void setOwnerType(@Nullable com.garlatro.worknamecard.model.gson.ChatListData.OwnerType OwnerType) {
        // Bit 0x2 is the only input bit executeBindings checks besides the full-pass bit 0x4.
        // Setting it rebinds all four visibilities together.
        this.mOwnerType = OwnerType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public com.garlatro.worknamecard.model.gson.ChatListData.OwnerType getOwnerType() {
        return mOwnerType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlatro.worknamecard.model.gson.ChatListData.OwnerType ownerType = mOwnerType;
        int audioFansAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        int avatarPersonalAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE = 0;
        boolean ownerTypeEqualsPERSONALJavaLangObjectNull = false;
        int audioPersonalAndroidVisibilityVISIBLEAndroidVisibilityGONE = 0;
        boolean ownerTypeEqualsFANSJavaLangObjectNull = false;
        int avatarFansAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE = 0;

        // 0x6 is the ownerType bit 0x2 plus the full-pass bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {



                // read ownerType == PERSONAL
                ownerTypeEqualsPERSONALJavaLangObjectNull = (ownerType) == (com.garlatro.worknamecard.model.gson.ChatListData.OwnerType.PERSONAL);
                // read ownerType == FANS
                ownerTypeEqualsFANSJavaLangObjectNull = (ownerType) == (com.garlatro.worknamecard.model.gson.ChatListData.OwnerType.FANS);
            // The branch bits go only into this pass's local copy of the flags. Nothing later in
            // the pass reads them.
            if((dirtyFlags & 0x6L) != 0) {
                if(ownerTypeEqualsPERSONALJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(ownerTypeEqualsFANSJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                // read ownerType == PERSONAL ? View.VISIBLE : View.GONE
                audioPersonalAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((ownerTypeEqualsPERSONALJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ownerType == PERSONAL ? View.VISIBLE : View.INVISIBLE
                avatarPersonalAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE = ((ownerTypeEqualsPERSONALJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read ownerType == FANS ? View.VISIBLE : View.GONE
                audioFansAndroidVisibilityVISIBLEAndroidVisibilityGONE = ((ownerTypeEqualsFANSJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ownerType == FANS ? View.VISIBLE : View.INVISIBLE
                avatarFansAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE = ((ownerTypeEqualsFANSJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.audioFans.setVisibility(audioFansAndroidVisibilityVISIBLEAndroidVisibilityGONE);
            this.audioPersonal.setVisibility(audioPersonalAndroidVisibilityVISIBLEAndroidVisibilityGONE);
            this.avatarFans.setVisibility(avatarFansAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE);
            this.avatarPersonal.setVisibility(avatarPersonalAndroidVisibilityVISIBLEAndroidVisibilityINVISIBLE);
        }
    }
    @NonNull
    public static ActivityChatListItemAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChatListItemAudioBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.activity_chat_list_item_audio, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemAudioBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemAudioBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.activity_chat_list_item_audio, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemAudioBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemAudioBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Otherwise a RuntimeException reports the tag
        // actually found.
        if (!"layout/activity_chat_list_item_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListItemAudioBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wechatAudioData
        flag 1 (0x2L): ownerType
        flag 2 (0x4L): null
        flags 3-6 (0x8L-0x40L): branches of ownerType == PERSONAL
        flags 7-10 (0x80L-0x400L): branches of ownerType == FANS
    flag mapping end*/
}
