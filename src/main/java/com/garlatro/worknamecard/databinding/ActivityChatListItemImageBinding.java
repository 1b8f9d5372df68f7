/*
 * Binds the image-message chat row: it captures the row's views by slot and, from the owner type,
 * shows either the fans-side avatar and image frame or the personal-side pair. setOwnerType
 * records the value, raises a bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits under the object lock and changes only the views they select. Instances
 * come from inflate or bind, and bind rejects a view whose tag is not this layout's. Of the two
 * variables, only the owner type is read when views are updated.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.ChatListData;
import com.garlatro.worknamecard.model.gson.WechatImageData;

/**
 * One instance per inflated row; the four views at slots 1 to 4 are the only ones whose state this
 * class changes.
 */
public class ActivityChatListItemImageBinding extends ViewDataBinding {
    
    /**
     * No included sub-layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression are placed by mapBindings at the slot given
     * here. For example, R.id.image_fans lands in bindings[5], which the constructor casts to
     * imageFans. Slots 0 to 4 are taken by the views that do carry bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_fans, 5);
        sViewsWithIds.put(R.id.progress_chat_upload, 6);
        sViewsWithIds.put(R.id.image_fl_upload, 7);
        sViewsWithIds.put(R.id.image_personal, 8);
        sViewsWithIds.put(R.id.tv_progress, 9);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatarFans;
    @NonNull
    public final android.widget.ImageView avatarPersonal;
    @NonNull
    public final android.widget.ImageView imageFans;
    @NonNull
    public final android.widget.FrameLayout imageFlFans;
    @NonNull
    public final android.widget.FrameLayout imageFlPersonal;
    @NonNull
    public final android.widget.FrameLayout imageFlUpload;
    @NonNull
    public final android.widget.ImageView imagePersonal;
    /**
     * Root FlexboxLayout at slot 0; it is kept only so its binding tag can be cleared.
     */
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;
    @NonNull
    public final android.widget.ProgressBar progressChatUpload;
    @NonNull
    public final android.widget.TextView tvProgress;
    // variables
    @Nullable
    private ChatListData.OwnerType mOwnerType;
    @Nullable
    private WechatImageData mWechatImageData;

    /**
     * The 0 passed to super means no observable fields are watched, which is why onFieldChange can
     * always return false.
     */
    public ActivityChatListItemImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 10 slots because the highest slot used is 9 (tvProgress), counting both
        // tagged and id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatarFans = (android.widget.ImageView) bindings[1];
        // Views found through a binding tag have that tag cleared once captured. Id-only views
        // such as imageFans carry no such tag and are left untouched.
        this.avatarFans.setTag(null);
        this.avatarPersonal = (android.widget.ImageView) bindings[4];
        this.avatarPersonal.setTag(null);
        this.imageFans = (android.widget.ImageView) bindings[5];
        this.imageFlFans = (android.widget.FrameLayout) bindings[2];
        this.imageFlFans.setTag(null);
        this.imageFlPersonal = (android.widget.FrameLayout) bindings[3];
        this.imageFlPersonal.setTag(null);
        this.imageFlUpload = (android.widget.FrameLayout) bindings[7];
        this.imagePersonal = (android.widget.ImageView) bindings[8];
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressChatUpload = (android.widget.ProgressBar) bindings[6];
        this.tvProgress = (android.widget.TextView) bindings[9];
        setRootTag(root);
        // This makes the first executeBindings apply visibility even if no setter is ever called.
        // With a null owner type, both avatars end up INVISIBLE and both frames GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside the 0x6 mask tested in executeBindings, so a full
                // invalidation always redraws the visibility group.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setWechatImageData((WechatImageData) variable);
        }
        else if (52 == variableId) {
            setOwnerType((ChatListData.OwnerType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value for its getter; no dirty bit is raised and executeBindings never reads
     * it.
     */
    public void setWechatImageData(@Nullable WechatImageData WechatImageData) {
        this.mWechatImageData = WechatImageData;
    }
    @Nullable
    public WechatImageData getWechatImageData() {
        return mWechatImageData;
    }

    /**
     * Bit 0x2 marks the owner type as changed, and notifyPropertyChanged(52) informs listeners.
     * requestRebind then schedules executeBindings. Because bits are combined with OR, several
     * calls before the next pass are handled by a single update.
     */
    public void setOwnerType(@Nullable ChatListData.OwnerType OwnerType) {
        this.mOwnerType = OwnerType;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChatListData.OwnerType ownerType = mOwnerType;
        int androidxDatabindingViewDataBindingSafeUnboxImageFlPersonalAndroidViewViewGONEImageFlPersonalAndroidViewViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAvatarPersonalAndroidViewViewINVISIBLEAvatarPersonalAndroidViewViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxAvatarFansAndroidViewViewINVISIBLEAvatarFansAndroidViewViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxImageFlFansAndroidViewViewGONEImageFlFansAndroidViewViewVISIBLE = 0;
        // 0x6 matches either the setter bit 0x2 or the full-invalidation bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                // Example with ownerType FANS: typePERSONAL is false and typeFANS is true.
                // avatarFans and imageFlFans become VISIBLE, avatarPersonal becomes INVISIBLE and
                // imageFlPersonal becomes GONE. The avatars use INVISIBLE so they keep their
                // space; the frames use GONE so they take none.
                boolean typePERSONAL = false;
                boolean typeFANS = false;
                if ((dirtyFlags & 0x6L) != 0) {

                        // read ownerType == ChatListData.OwnerType.PERSONAL
                        typePERSONAL = (ownerType) == (ChatListData.OwnerType.PERSONAL);
                        // read ownerType == ChatListData.OwnerType.FANS
                        typeFANS = (ownerType) == (ChatListData.OwnerType.FANS);
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(typePERSONAL) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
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
                androidxDatabindingViewDataBindingSafeUnboxImageFlPersonalAndroidViewViewGONEImageFlPersonalAndroidViewViewVISIBLE = ((typePERSONAL) ? (android.view.View.VISIBLE) : android.view.View.GONE);
                // read ownerType == ChatListData.OwnerType.PERSONAL? View.VISIBLE : View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAvatarPersonalAndroidViewViewINVISIBLEAvatarPersonalAndroidViewViewVISIBLE = ((typePERSONAL) ? (android.view.View.VISIBLE) : android.view.View.INVISIBLE);
                // read ownerType == ChatListData.OwnerType.FANS? View.VISIBLE : View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxAvatarFansAndroidViewViewINVISIBLEAvatarFansAndroidViewViewVISIBLE = ((typeFANS) ? (android.view.View.VISIBLE) : android.view.View.INVISIBLE);
                // read ownerType == ChatListData.OwnerType.FANS? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxImageFlFansAndroidViewViewGONEImageFlFansAndroidViewViewVISIBLE = ((typeFANS) ? (android.view.View.VISIBLE) : android.view.View.GONE);
        }
        // All four visibilities are set together under the same mask, so the two sides never show
        // a mix of old and new states.
        if ((dirtyFlags & 0x6L) != 0) {

            this.avatarFans.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAvatarFansAndroidViewViewINVISIBLEAvatarFansAndroidViewViewVISIBLE);
            this.avatarPersonal.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAvatarPersonalAndroidViewViewINVISIBLEAvatarPersonalAndroidViewViewVISIBLE);
            this.imageFlFans.setVisibility(androidxDatabindingViewDataBindingSafeUnboxImageFlFansAndroidViewViewGONEImageFlFansAndroidViewViewVISIBLE);
            this.imageFlPersonal.setVisibility(androidxDatabindingViewDataBindingSafeUnboxImageFlPersonalAndroidViewViewGONEImageFlPersonalAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityChatListItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it only when
        // attachToRoot is true, and returns this binding type.
        return DataBindingUtil.<ActivityChatListItemImageBinding>inflate(inflater, R.layout.activity_chat_list_item_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_chat_list_item_image, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root carries the tag "layout/activity_chat_list_item_image_0". Any other
        // view, including the root of another layout, throws here before construction.
        if (!"layout/activity_chat_list_item_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListItemImageBinding(bindingComponent, view);
    }
}
