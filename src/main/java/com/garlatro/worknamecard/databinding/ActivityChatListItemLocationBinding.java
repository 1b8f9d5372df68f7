/*
 * Binds the location-message chat row: the owner type decides which side's avatar and location
 * block are shown, and the location's label fills the text on both sides. Each setter raises its
 * own bit in mDirtyFlags: 0x1 for the owner type, 0x2 for the location, and 0x4 for a full
 * invalidation. executeBindings copies and clears the bits under the lock, then applies visibility
 * when 0x1 or 0x4 is set and text when 0x2 or 0x4 is set. Instances come from inflate or bind,
 * which checks the root view's tag first.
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

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.ChatListData;
import com.garlatro.worknamecard.model.gson.WechatLocationData;

/**
 * Slots 1 to 6 hold the views this class updates; slots 7 to 9 are id-only views that are captured
 * but never changed.
 */
public class ActivityChatListItemLocationBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views are placed at fixed slots. For example, R.id.location_image_personal goes to
     * bindings[9], which the constructor reads into locationImagePersonal.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.location_image_fans, 7);
        sViewsWithIds.put(R.id.progress_chat_upload, 8);
        sViewsWithIds.put(R.id.location_image_personal, 9);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatarFans;
    @NonNull
    public final android.widget.ImageView avatarPersonal;
    @NonNull
    public final android.widget.ImageView locationImageFans;
    @NonNull
    public final android.widget.ImageView locationImagePersonal;
    @NonNull
    public final android.widget.LinearLayout locationLlFans;
    @NonNull
    public final android.widget.LinearLayout locationLlPersonal;
    @NonNull
    public final android.widget.TextView locationTextFans;
    @NonNull
    public final android.widget.TextView locationTextPersonal;
    /**
     * Root FlexboxLayout at slot 0; it is kept only so its binding tag can be cleared.
     */
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressChatUpload;
    // variables
    @Nullable
    private ChatListData.OwnerType mOwnerType;
    @Nullable
    private WechatLocationData mWechatLocationData;

    /**
     * The 0 passed to super means no observable fields are watched, so onFieldChange has nothing
     * to do.
     */
    public ActivityChatListItemLocationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover indices 0 to 9, with the tagged views at 1 to 6 and the id-only views at
        // 7 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatarFans = (android.widget.ImageView) bindings[1];
        // Tags on views found through binding tags are cleared after capture; id-only views are
        // not touched.
        this.avatarFans.setTag(null);
        this.avatarPersonal = (android.widget.ImageView) bindings[6];
        this.avatarPersonal.setTag(null);
        this.locationImageFans = (android.widget.ImageView) bindings[7];
        this.locationImagePersonal = (android.widget.ImageView) bindings[9];
        this.locationLlFans = (android.widget.LinearLayout) bindings[2];
        this.locationLlFans.setTag(null);
        this.locationLlPersonal = (android.widget.LinearLayout) bindings[4];
        this.locationLlPersonal.setTag(null);
        this.locationTextFans = (android.widget.TextView) bindings[3];
        this.locationTextFans.setTag(null);
        this.locationTextPersonal = (android.widget.TextView) bindings[5];
        this.locationTextPersonal.setTag(null);
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressChatUpload = (android.widget.ProgressBar) bindings[8];
        setRootTag(root);
        // This sets bit 0x4, which falls inside both masks, so the first pass sets visibility and
        // text even if no setter was called. With both variables null, both avatars become
        // INVISIBLE, both blocks become GONE, and both texts receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops any pending bits, but 0x4 already selects every update those
                // bits could ask for.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a visibility or text change has not yet been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (52 == variableId) {
            setOwnerType((ChatListData.OwnerType) variable);
        }
        else if (75 == variableId) {
            setWechatLocationData((WechatLocationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 selects only the visibility group. Changing the owner type alone leaves the label
     * text as it was.
     */
    public void setOwnerType(@Nullable ChatListData.OwnerType OwnerType) {
        this.mOwnerType = OwnerType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Nullable
    public ChatListData.OwnerType getOwnerType() {
        return mOwnerType;
    }

    /**
     * Bit 0x2 selects only the text group. For example, a new location with the same owner type
     * updates both text views but does not touch any visibility.
     */
    public void setWechatLocationData(@Nullable WechatLocationData WechatLocationData) {
        this.mWechatLocationData = WechatLocationData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Nullable
    public WechatLocationData getWechatLocationData() {
        return mWechatLocationData;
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
        java.lang.String wechatLocationDataLabel = null;
        // The variables are read into locals once so that every update in this pass uses the same
        // values.
        ChatListData.OwnerType ownerType = mOwnerType;
        WechatLocationData wechatLocationData = mWechatLocationData;
        int androidxDatabindingViewDataBindingSafeUnboxLocationLlPersonalAndroidViewViewGONELocationLlPersonalAndroidViewViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAvatarPersonalAndroidViewViewINVISIBLEAvatarPersonalAndroidViewViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAvatarFansAndroidViewViewINVISIBLEAvatarFansAndroidViewViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxLocationLlFansAndroidViewViewGONELocationLlFansAndroidViewViewVISIBLE = 0;
        // 0x5 is the owner bit 0x1 or the full bit 0x4; a location-only change (0x2) skips this
        // block.
        if ((dirtyFlags & 0x5L) != 0) {

                // Example with ownerType PERSONAL: avatarPersonal and locationLlPersonal become
                // VISIBLE, avatarFans becomes INVISIBLE and locationLlFans becomes GONE. With a
                // null owner type, both equality checks are false and both sides are hidden.
                boolean typePERSONAL = false;
                boolean typeFANS = false;
                if ((dirtyFlags & 0x5L) != 0) {

                        // read ownerType == ChatListData.OwnerType.PERSONAL
                        typePERSONAL = (ownerType) == (ChatListData.OwnerType.PERSONAL);
                        // read ownerType == ChatListData.OwnerType.FANS
                        typeFANS = (ownerType) == (ChatListData.OwnerType.FANS);
                }
            if ((dirtyFlags & 0x5L) != 0) {
                if(typePERSONAL) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(typeFANS) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
                // read ownerType == ChatListData.OwnerType.PERSONAL? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxLocationLlPersonalAndroidViewViewGONELocationLlPersonalAndroidViewViewVISIBLE = ((typePERSONAL) ? (android.view.View.VISIBLE) : android.view.View.GONE);
                // read ownerType == ChatListData.OwnerType.PERSONAL? View.VISIBLE : View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAvatarPersonalAndroidViewViewINVISIBLEAvatarPersonalAndroidViewViewVISIBLE = ((typePERSONAL) ? (android.view.View.VISIBLE) : android.view.View.INVISIBLE);
                // read ownerType == ChatListData.OwnerType.FANS? View.VISIBLE : View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAvatarFansAndroidViewViewINVISIBLEAvatarFansAndroidViewViewVISIBLE = ((typeFANS) ? (android.view.View.VISIBLE) : android.view.View.INVISIBLE);
                // read ownerType == ChatListData.OwnerType.FANS? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxLocationLlFansAndroidViewViewGONELocationLlFansAndroidViewViewVISIBLE = ((typeFANS) ? (android.view.View.VISIBLE) : android.view.View.GONE);
        }
        // 0x6 is the location bit 0x2 or the full bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {



                // With no location set, the label stays null instead of causing a
                // NullPointerException, and the texts are set to null.
                if (wechatLocationData != null) {
                    // read wechatLocationData.label
                    wechatLocationDataLabel = wechatLocationData.getLabel();
                }
        }
        // The visibility block repeats the 0x5 mask, so it runs exactly when the values above were
        // computed; otherwise the zero defaults would be applied.
        if ((dirtyFlags & 0x5L) != 0) {

            this.avatarFans.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAvatarFansAndroidViewViewINVISIBLEAvatarFansAndroidViewViewVISIBLE);
            this.avatarPersonal.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAvatarPersonalAndroidViewViewINVISIBLEAvatarPersonalAndroidViewViewVISIBLE);
            this.locationLlFans.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLocationLlFansAndroidViewViewGONELocationLlFansAndroidViewViewVISIBLE);
            this.locationLlPersonal.setVisibility(androidxDatabindingViewDataBindingSafeUnboxLocationLlPersonalAndroidViewViewGONELocationLlPersonalAndroidViewViewVISIBLE);
        }
        // The same label goes into both the fans and the personal text views; the owner type
        // decides which one is seen.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.locationTextFans, wechatLocationDataLabel);
            TextViewBindingAdapter.setText(this.locationTextPersonal, wechatLocationDataLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityChatListItemLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the parent, attaching it only if attachToRoot
        // is true, and returns this binding.
        return DataBindingUtil.<ActivityChatListItemLocationBinding>inflate(inflater, R.layout.activity_chat_list_item_location, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_chat_list_item_location, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemLocationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of the location layout carries this tag; any other view throws before a
        // binding is built.
        if (!"layout/activity_chat_list_item_location_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListItemLocationBinding(bindingComponent, view);
    }
}
