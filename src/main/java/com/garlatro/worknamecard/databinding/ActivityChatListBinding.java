/*
 * Binds the chat screen layout to a ChatListViewModel and a title string. The constructor finds
 * the views, creates six click callbacks and marks everything dirty. After that, setters and
 * observable-change hooks OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits under the object lock, reads only the view-model values whose bits
 * are set, re-registers the observables it read, and pushes the results into the views. Text typed
 * into the emoji box flows back into viewModel.editContent through an inverse listener. Clicks go
 * through _internalCallbackOnClick, which calls view-model methods by source id and skips them
 * when no view model is set.
 */
package com.garlatro.worknamecard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garlatro.worknamecard.R;

/**
 * Implements the callback Listener interface so each click wrapper created in the constructor can
 * call back into _internalCallbackOnClick with its own source id.
 */
public class ActivityChatListBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by resource id rather than by tag. The numbers are their indexes
        // in the array mapBindings returns, matching the casts to bindings[9] through bindings[14]
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.srl_chat_list, 10);
        sViewsWithIds.put(R.id.rv_chat_list, 11);
        sViewsWithIds.put(R.id.cl_input, 12);
        sViewsWithIds.put(R.id.v_top_border, 13);
        sViewsWithIds.put(R.id.cl_basic_input, 14);
    }
    // views
    @NonNull
    public final android.widget.Button btnSendMessage;
    @NonNull
    public final android.widget.ImageButton btnShowCategory;
    @NonNull
    public final android.widget.ImageButton btnShowEmoji;
    @NonNull
    public final android.support.constraint.ConstraintLayout clBasicInput;
    @NonNull
    public final android.support.constraint.ConstraintLayout clInput;
    @NonNull
    public final com.garlatro.emojicon.EmojiconEditText etEmojiChat;
    @NonNull
    public final android.widget.FrameLayout flChat;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView navigation;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvChatList;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout srlChatList;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    @NonNull
    public final android.widget.TextView tvUnread;
    @NonNull
    public final android.view.View vTopBorder;
    // variables
    @Nullable
    private String mTitle;
    @Nullable
    private com.garlatro.worknamecard.viewmodel.ChatListViewModel mViewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener etEmojiChatandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editContent.get()
            //         is viewModel.editContent.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etEmojiChat);
            // localize variables for thread safety
            // viewModel
            com.garlatro.worknamecard.viewmodel.ChatListViewModel viewModel = mViewModel;
            // viewModel.editContent != null
            boolean viewModelEditContentJavaLangObjectNull = false;
            // viewModel.editContent
            android.databinding.ObservableField<java.lang.String> viewModelEditContent = null;



            viewModelEditContentJavaLangObjectNull = (viewModel) != (null);
            if (viewModelEditContentJavaLangObjectNull) {



                viewModelEditContent = viewModel.editContent;

                // The same boolean is reused for the second null check, this time on the
                // editContent field itself.
                viewModelEditContentJavaLangObjectNull = (viewModelEditContent) != (null);
                if (viewModelEditContentJavaLangObjectNull) {




                    // editContent is the observable registered in slot 1 by executeBindings, so
                    // this set comes back through onChangeViewModelEditContent and leads to a
                    // later rebind of the text and the send button.
                    viewModelEditContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public ActivityChatListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots this binding registers: 0
        // isShowFunctionFragment, 1 editContent and 2 otherUnreadCount. It matches the
        // updateRegistration calls and the onFieldChange switch.
        super(bindingComponent, root, 3);
        // There are 15 view slots in total. Slots 0 to 8 are tagged views whose tags are cleared
        // below; slots 9 to 14 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnSendMessage = (android.widget.Button) bindings[7];
        this.btnSendMessage.setTag(null);
        this.btnShowCategory = (android.widget.ImageButton) bindings[6];
        this.btnShowCategory.setTag(null);
        this.btnShowEmoji = (android.widget.ImageButton) bindings[5];
        this.btnShowEmoji.setTag(null);
        this.clBasicInput = (android.support.constraint.ConstraintLayout) bindings[14];
        this.clInput = (android.support.constraint.ConstraintLayout) bindings[12];
        this.etEmojiChat = (com.garlatro.emojicon.EmojiconEditText) bindings[4];
        this.etEmojiChat.setTag(null);
        this.flChat = (android.widget.FrameLayout) bindings[8];
        this.flChat.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigation = (android.widget.ImageView) bindings[1];
        this.navigation.setTag(null);
        this.rvChatList = (android.support.v7.widget.RecyclerView) bindings[11];
        this.srlChatList = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[10];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[9];
        this.toolbarTitle = (android.widget.TextView) bindings[3];
        this.toolbarTitle.setTag(null);
        this.tvUnread = (android.widget.TextView) bindings[2];
        this.tvUnread.setTag(null);
        this.vTopBorder = (android.view.View) bindings[13];
        // Associates this binding with the root view.
        setRootTag(root);
        // listeners
        mCallback9 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback11 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 6);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // This must come after the callbacks are created, because the first executeBindings pass
        // (bit 0x20) attaches them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20L;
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
        if (18 == variableId) {
            setViewModel((com.garlatro.worknamecard.viewmodel.ChatListViewModel) variable);
        }
        else if (68 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and sets bit 0x8. Every view-model mask (0x29, 0x2a, 0x2c, 0x28)
     * includes 0x8, so the next pass rereads all its fields and moves the registrations to the new
     * view model's observables. With null, the reads fall back to defaults: flChat GONE, send
     * button GONE, null text, null unread tip and no focus listener.
     */
    public void setViewModel(@Nullable com.garlatro.worknamecard.viewmodel.ChatListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public com.garlatro.worknamecard.viewmodel.ChatListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Sets bit 0x10. Only the 0x30 block reads title, so a title change updates toolbarTitle and
     * nothing else.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowFunctionFragment((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelEditContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOtherUnreadCount((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Only a fieldId of 0 counts; it sets bit 0x1, which feeds the 0x29 block for flChat
     * visibility. Any other fieldId is ignored and returns false.
     */
    private boolean onChangeViewModelIsShowFunctionFragment(android.databinding.ObservableBoolean ViewModelIsShowFunctionFragment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2, which feeds the 0x2a block that refreshes the message text and
     * the send button's visibility.
     */
    private boolean onChangeViewModelEditContent(android.databinding.ObservableField<java.lang.String> ViewModelEditContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x4, which feeds the 0x2c block that recomputes the unread tip.
     */
    private boolean onChangeViewModelOtherUnreadCount(android.databinding.ObservableInt ViewModelOtherUnreadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelOtherUnreadCount = 0;
        java.lang.String androidStringEmptyViewModelSetUnreadTipsOtherUnreadCount = null;
        android.view.View.OnFocusChangeListener viewModelEmojiconEditFoucesChangeAndroidViewViewOnFocusChangeListenerNull = null;
        boolean viewModelIsShowFunctionFragmentGetVisibility = false;
        java.lang.String viewModelEditContentGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelEditContent = null;
        int viewModelIsShowFunctionFragmentGetVisibilityViewVISIBLEVIEWGONE = 0;
        android.databinding.ObservableBoolean viewModelIsShowFunctionFragment = null;
        boolean ViewModelIsEditEmpty = false;
        int viewModelIsEditEmptyViewGONEViewVISIBLE = 0;
        // Both variables are read once, so the whole pass works from one view model and one title
        // even if a setter runs meanwhile.
        com.garlatro.worknamecard.viewmodel.ChatListViewModel viewModel = mViewModel;
        java.lang.String title = mTitle;
        android.databinding.ObservableInt viewModelOtherUnreadCount1 = null;

        // 0x2f covers every view-model bit (0x1, 0x2, 0x4, 0x8) plus the full-pass bit 0x20.
        // Title's 0x10 is left out because title needs no computation here.
        if ((dirtyFlags & 0x2fL) != 0) {



                if ((dirtyFlags & 0x29L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isShowFunctionFragment
                            viewModelIsShowFunctionFragment = viewModel.isShowFunctionFragment;
                        }
                        // Runs even when the field is null, so slot 0 is dropped or moved to the
                        // current view model's ObservableBoolean. Later set() calls on that field
                        // return through onFieldChange slot 0.
                        updateRegistration(0, viewModelIsShowFunctionFragment);


                        if (viewModelIsShowFunctionFragment != null) {
                            // read viewModel.isShowFunctionFragment.get()
                            viewModelIsShowFunctionFragmentGetVisibility = viewModelIsShowFunctionFragment.get();
                        }
                    // Records the branch taken in this pass's local copy: 0x80 for true, 0x40 for
                    // false.
                    if((dirtyFlags & 0x29L) != 0) {
                        if(viewModelIsShowFunctionFragmentGetVisibility) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read viewModel.isShowFunctionFragment.get() ? View.VISIBLE : View.GONE
                        viewModelIsShowFunctionFragmentGetVisibilityViewVISIBLEVIEWGONE = ((viewModelIsShowFunctionFragmentGetVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x2aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.editContent
                            viewModelEditContent = viewModel.editContent;
                        }
                        // Registers editContent in slot 1 the same way; this is the field the
                        // inverse text listener writes into.
                        updateRegistration(1, viewModelEditContent);


                        if (viewModelEditContent != null) {
                            // read viewModel.editContent.get()
                            viewModelEditContentGet = viewModelEditContent.get();
                        }


                        // read android.text.TextUtils.isEmpty(viewModel.editContent.get())
                        ViewModelIsEditEmpty = android.text.TextUtils.isEmpty(viewModelEditContentGet);
                    if((dirtyFlags & 0x2aL) != 0) {
                        // Null or "" takes the true branch, so the send button resolves to GONE
                        // and hides while the box is empty. "hi" takes the false branch and
                        // resolves to VISIBLE.
                        if(ViewModelIsEditEmpty) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                        // read android.text.TextUtils.isEmpty(viewModel.editContent.get()) ? View.GONE : View.VISIBLE
                        viewModelIsEditEmptyViewGONEViewVISIBLE = ((ViewModelIsEditEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                if ((dirtyFlags & 0x2cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.otherUnreadCount
                            viewModelOtherUnreadCount1 = viewModel.otherUnreadCount;
                        }
                        // Registers otherUnreadCount in slot 2, so count changes rerun this block
                        // through bit 0x4.
                        updateRegistration(2, viewModelOtherUnreadCount1);


                        if (viewModelOtherUnreadCount1 != null) {
                            // read viewModel.otherUnreadCount.get()
                            viewModelOtherUnreadCount = viewModelOtherUnreadCount1.get();
                        }


                        // The tip text is whatever viewModel.setUnreadTips returns for the count
                        // read above. The count stays 0 when the field is null. Without a view
                        // model the text stays null.
                        if (viewModel != null) {
                            // read viewModel.setUnreadTips(viewModel.otherUnreadCount.get())
                            androidStringEmptyViewModelSetUnreadTipsOtherUnreadCount = viewModel.setUnreadTips(viewModelOtherUnreadCount);
                        }
                }
                // 0x28 means only a new view model or a full pass refreshes the focus listener. No
                // observable feeds it, so changes inside the view model do not reinstall it.
                if ((dirtyFlags & 0x28L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.emojiconEditFoucesChange()
                            viewModelEmojiconEditFoucesChangeAndroidViewViewOnFocusChangeListenerNull = viewModel.emojiconEditFoucesChange();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // Listeners are attached only on the full pass. Each callback reads mViewModel when
            // clicked, so swapping the view model needs no rewiring.
            this.btnSendMessage.setOnClickListener(mCallback12);
            this.btnShowCategory.setOnClickListener(mCallback11);
            this.btnShowEmoji.setOnClickListener(mCallback10);
            this.etEmojiChat.setOnClickListener(mCallback9);
            // Only the after-change hook is installed: the inverse listener that copies typed text
            // into editContent. The before-change and on-change hooks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmojiChat, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmojiChatandroidTextAttrChanged);
            this.navigation.setOnClickListener(mCallback7);
            this.tvUnread.setOnClickListener(mCallback8);
        }
        // Reached on a view-model swap (0x8), an editContent change (0x2) or a full pass. It uses
        // the values computed in the matching 0x2a block above.
        if ((dirtyFlags & 0x2aL) != 0) {

            this.btnSendMessage.setVisibility(viewModelIsEditEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etEmojiChat, viewModelEditContentGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.etEmojiChat.setOnFocusChangeListener(viewModelEmojiconEditFoucesChangeAndroidViewViewOnFocusChangeListenerNull);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.flChat.setVisibility(viewModelIsShowFunctionFragmentGetVisibilityViewVISIBLEVIEWGONE);
        }
        // 0x30 is title's bit plus the full-pass bit.
        if ((dirtyFlags & 0x30L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, title);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnread, androidStringEmptyViewModelSetUnreadTipsOtherUnreadCount);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by the source id each wrapper was given. Id 1 (navigation) and id 2
        // (tvUnread) both call goBack. Ids 3 to 6 (the edit text, emoji button, category button
        // and send button) pass the clicked view to their view-model method. Each case reads
        // mViewModel at click time and does nothing when it is null.
        switch(sourceId) {
            case 1: {
                // viewModel
                com.garlatro.worknamecard.viewmodel.ChatListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goBack();
                }
                break;
            }
            case 2: {
                // viewModel
                com.garlatro.worknamecard.viewmodel.ChatListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.goBack();
                }
                break;
            }
            case 3: {
                // viewModel
                com.garlatro.worknamecard.viewmodel.ChatListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clickEmojiconEditText(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel
                com.garlatro.worknamecard.viewmodel.ChatListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clickEmojiconButton(callbackArg_0);
                }
                break;
            }
            case 5: {
                // viewModel
                com.garlatro.worknamecard.viewmodel.ChatListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clickMoreFunctionButton(callbackArg_0);
                }
                break;
            }
            case 6: {
                // viewModel
                com.garlatro.worknamecard.viewmodel.ChatListViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.sendMessage(callbackArg_0);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChatListBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.activity_chat_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag and builds the binding through bind.
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.activity_chat_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChatListBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChatListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view inflated from another layout fails here
        // with a RuntimeException before any cast is tried.
        if (!"layout/activity_chat_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChatListBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowFunctionFragment
        flag 1 (0x2L): viewModel.editContent
        flag 2 (0x4L): viewModel.otherUnreadCount
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): title
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.isShowFunctionFragment.get() ? View.VISIBLE : View.GONE (false)
        flag 7 (0x80L): viewModel.isShowFunctionFragment.get() ? View.VISIBLE : View.GONE (true)
        flag 8 (0x100L): android.text.TextUtils.isEmpty(viewModel.editContent.get()) ? View.GONE : View.VISIBLE (false)
        flag 9 (0x200L): android.text.TextUtils.isEmpty(viewModel.editContent.get()) ? View.GONE : View.VISIBLE (true)
    flag mapping end*/
}
