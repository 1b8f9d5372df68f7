/*
 * Binds the news-message chat row, in which the owner type is the only input that changes a view:
 * the personal news block is shown only for PERSONAL. setOwnerType raises bit 0x2 and requests a
 * rebind, and invalidateAll sets bit 0x4. executeBindings clears the flags under the lock and, if
 * either bit was set, applies the block's visibility. The news data is kept for its getter but is
 * never read during binding, so titles, descriptions and icons are left to other code that uses
 * the public view fields.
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
import com.garlatro.worknamecard.model.gson.WechatNewsData;

/**
 * Only newsLlPersonal (slot 1) is changed; the other public views are captured so callers can fill
 * them.
 */
public class ActivityChatListItemNewsBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The seven id-only views occupy slots 2 to 8. For example, R.id.news_title_personal goes to
     * bindings[4], which becomes newsTitlePersonal.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.news_icon_personal, 2);
        sViewsWithIds.put(R.id.news_cl_personal, 3);
        sViewsWithIds.put(R.id.news_title_personal, 4);
        sViewsWithIds.put(R.id.news_track_iv_personal, 5);
        sViewsWithIds.put(R.id.news_desc_personal, 6);
        sViewsWithIds.put(R.id.avatar_personal, 7);
        sViewsWithIds.put(R.id.progress_chat_upload, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatarPersonal;
    /**
     * Root FlexboxLayout at slot 0; it is kept only so its binding tag can be cleared.
     */
    @NonNull
    private final com.google.android.flexbox.FlexboxLayout mboundView0;
    @NonNull
    public final android.support.constraint.ConstraintLayout newsClPersonal;
    @NonNull
    public final android.widget.TextView newsDescPersonal;
    @NonNull
    public final android.widget.ImageView newsIconPersonal;
    @NonNull
    public final android.widget.LinearLayout newsLlPersonal;
    @NonNull
    public final android.widget.TextView newsTitlePersonal;
    @NonNull
    public final android.widget.ImageView newsTrackIvPersonal;
    @NonNull
    public final android.widget.ProgressBar progressChatUpload;
    // variables
    @Nullable
    private ChatListData.OwnerType mOwnerType;
    @Nullable
    private WechatNewsData mWechatNewsData;

    /**
     * The 0 passed to super means no observable fields, which matches onFieldChange always
     * returning false.
     */
    public ActivityChatListItemNewsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots cover indices 0 to 8; only slots 0 and 1 are tagged views, so only those two
        // have their tags cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatarPersonal = (android.widget.ImageView) bindings[7];
        this.mboundView0 = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.newsClPersonal = (android.support.constraint.ConstraintLayout) bindings[3];
        this.newsDescPersonal = (android.widget.TextView) bindings[6];
        this.newsIconPersonal = (android.widget.ImageView) bindings[2];
        this.newsLlPersonal = (android.widget.LinearLayout) bindings[1];
        this.newsLlPersonal.setTag(null);
        this.newsTitlePersonal = (android.widget.TextView) bindings[4];
        this.newsTrackIvPersonal = (android.widget.ImageView) bindings[5];
        this.progressChatUpload = (android.widget.ProgressBar) bindings[8];
        setRootTag(root);
        // This sets bit 0x4, so the first pass sets newsLlPersonal's visibility even when no owner
        // type was given. A null owner type leaves the block GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask, so a full invalidation always recomputes the
                // visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means the visibility has not yet been reapplied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (76 == variableId) {
            setWechatNewsData((WechatNewsData) variable);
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
     * Only stores the value; no dirty bit is raised and executeBindings does not read it.
     */
    public void setWechatNewsData(@Nullable WechatNewsData WechatNewsData) {
        this.mWechatNewsData = WechatNewsData;
    }
    @Nullable
    public WechatNewsData getWechatNewsData() {
        return mWechatNewsData;
    }

    /**
     * Bit 0x2 plus requestRebind schedules executeBindings, and notifyPropertyChanged(52) tells
     * any listeners of this property.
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
        int androidxDatabindingViewDataBindingSafeUnboxNewsLlPersonalAndroidViewViewGONENewsLlPersonalAndroidViewViewVISIBLE = 0;
        // 0x6 is the owner bit 0x2 or the full bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                // Example: PERSONAL makes the block VISIBLE. FANS, or null, makes it GONE, and
                // since this layout has no fans-side block, nothing is shown in its place.
                boolean typePERSONAL = false;
                if ((dirtyFlags & 0x6L) != 0) {

                        // read ownerType == ChatListData.OwnerType.PERSONAL
                        typePERSONAL = (ownerType) == (ChatListData.OwnerType.PERSONAL);
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(typePERSONAL) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read ownerType == ChatListData.OwnerType.PERSONAL? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxNewsLlPersonalAndroidViewViewGONENewsLlPersonalAndroidViewViewVISIBLE = ((typePERSONAL) ? (android.view.View.VISIBLE) : android.view.View.GONE);
        }
        // The same mask as the computation above guarantees that the GONE/VISIBLE value was
        // computed before it is applied.
        if ((dirtyFlags & 0x6L) != 0) {

            this.newsLlPersonal.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNewsLlPersonalAndroidViewViewGONENewsLlPersonalAndroidViewViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityChatListItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the parent, attaching only when attachToRoot is
        // true, and returns this binding.
        return DataBindingUtil.<ActivityChatListItemNewsBinding>inflate(inflater, R.layout.activity_chat_list_item_news, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_chat_list_item_news, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListItemNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListItemNewsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the news layout's root carries this tag; a view from any other layout throws here.
        if (!"layout/activity_chat_list_item_news_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListItemNewsBinding(bindingComponent, view);
    }
}
