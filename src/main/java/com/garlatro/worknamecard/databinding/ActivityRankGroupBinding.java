/*
 * Binds the rank-group screen: a toolbar and a customer avatar-and-name header, both included as
 * child bindings, plus a RecyclerView and a go-to-analysis text. Its two variables are a title and
 * a RankGroupViewModel. During executeBindings the model's observable fields (adapter, avatar,
 * decoration, name, isFirstTimeLoad) are registered, so later changes to them set dirty bits
 * through onFieldChange and trigger another pass that copies the values into the views and the
 * child bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to both
 * children, and a click on tvGotoAnalysis calls the view model's gotoAnalysis through a single
 * callback.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.adapter.RankGroupAdapter;
import com.garlatro.worknamecard.databind.RecyclerViewBindingAdapter;
import com.garlatro.worknamecard.viewmodel.RankGroupViewModel;

public class ActivityRankGroupBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table has 7 slots, matching the bindings array: the header layout sits
        // inside slot 1 (mboundView1) and lands in slot 5, and the toolbar sits inside the root
        // (slot 0) and lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"customer_avatar_and_name_layout"}, new int[]{5}, new int[]{R.layout.customer_avatar_and_name_layout});
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{4}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // ll_column_name is found by id only, in slot 6, so its tag is left as is.
        sViewsWithIds.put(R.id.ll_column_name, 6);
    }

    // views
    @Nullable
    public final CustomerAvatarAndNameLayoutBinding customerAvatarAndNameLayout;
    @NonNull
    public final FrameLayout llColumnName;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    public final RecyclerView rvRankGroup;
    @Nullable
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView tvGotoAnalysis;
    // variables
    @Nullable
    private String mTitle;
    @Nullable
    private RankGroupViewModel mViewModel;
    // values
    @Nullable
    private final android.view.View.OnClickListener mCallback;

    /**
     * Starts with every bit set, so the binding is pending from creation. Bits 0x400 and 0x800 are
     * only ever set on the local copy in executeBindings, never on this field.
     */
    private long mDirtyFlags = -1L;

    public ActivityRankGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 passed to super is the number of observable slots, matching localFieldIds 0 to 6
        // in onFieldChange.
        super(bindingComponent, root, 7);

        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.customerAvatarAndNameLayout = (CustomerAvatarAndNameLayoutBinding) bindings[5];
        // Marks the include as a child of this binding; it is then rebound from here through
        // executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.customerAvatarAndNameLayout);

        this.llColumnName = (FrameLayout) bindings[6];

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);

        this.rvRankGroup = (RecyclerView) bindings[2];
        this.rvRankGroup.setTag(null);

        this.toolbar = (ToolbarBinding) bindings[4];
        setContainedBinding(this.toolbar);

        this.tvGotoAnalysis = (TextView) bindings[3];
        this.tvGotoAnalysis.setTag(null);

        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x200 is set, but every mask in executeBindings contains it (for example, 0x2e7
            // and 0x300). The children keep their own dirty state, so they are invalidated
            // separately.
            mDirtyFlags = 0x200L;
        }
        toolbar.invalidateAll();
        customerAvatarAndNameLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children track their own pending state, so this binding is pending if either of them is
        // pending, even when its own flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (customerAvatarAndNameLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 18 and 68 select viewModel and title; these are the ids the setters pass to
        // notifyPropertyChanged, and unknown ids return false.
        if (18 == variableId) {
            setViewModel((RankGroupViewModel) variable);
        } else if (68 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable RankGroupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x80 is part of all five read masks in executeBindings, so a new model causes every
            // observable field to be read again and re-registered.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public RankGroupViewModel getViewModel() {
        return mViewModel;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // The title only reaches toolbar.setTitle, under mask 0x300 (title or invalidate-all).
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that both includes use the same lifecycle owner as this binding.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.customerAvatarAndNameLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is adapter,
        // 1 avatar, 2 decoration, 5 name and 6 isFirstTimeLoad. Cases 3 and 4 map the toolbar and
        // header bindings to their own bits.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAdapter((ObservableField<RankGroupAdapter>) object, fieldId);
            case 1:
                return onChangeViewModelAvatar((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelDecoration((ObservableField<RecyclerView.ItemDecoration>) object, fieldId);
            case 3:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
            case 4:
                return onChangeCustomerAvatarAndNameLayout((CustomerAvatarAndNameLayoutBinding) object, fieldId);
            case 5:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelIsFirstTimeLoad((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(ObservableField<RankGroupAdapter> ViewModelAdapter, int fieldId) {
        // fieldId 0 is the whole-object notice that an ObservableField sends when set; any other
        // id is ignored and reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(ObservableField<String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDecoration(ObservableField<RecyclerView.ItemDecoration> ViewModelDecoration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCustomerAvatarAndNameLayout(CustomerAvatarAndNameLayoutBinding CustomerAvatarAndNameLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFirstTimeLoad(ObservableBoolean ViewModelIsFirstTimeLoad, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes that arrive during the pass set
        // fresh bits and cause another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoadViewGONE = 0;
        ObservableBoolean viewModelIsFirstTimeLoad = null;
        ObservableField<String> viewModelName = null;
        String viewModelNameGet = null;
        ObservableField<RecyclerView.ItemDecoration> viewModelDecoration = null;
        RecyclerView.ItemDecoration viewModelDecorationGet = null;
        ObservableField<RankGroupAdapter> viewModelAdapter = null;
        RankGroupAdapter viewModelAdapterGet = null;
        int androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoadViewVISIBLEViewGONE = 0;
        RankGroupViewModel viewModel = mViewModel;
        ObservableField<String> viewModelAvatar = null;
        String viewModelAvatarGet = null;
        String title = mTitle;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoad = false;

        // 0x2e7 is the union of the five read masks below. Each mask joins one field bit with 0x80
        // (model replaced) and 0x200 (invalidate-all); for example, 0x281 is adapter, model and
        // all.
        if ((dirtyFlags & 0x2e7L) != 0) {


            if ((dirtyFlags & 0x281L) != 0) {

                    // read viewModel.adapter
                    viewModelAdapter = (viewModel != null) ? viewModel.adapter : null;
                    // updateRegistration moves slot 0's listener to the current observable, or
                    // drops it when that is null, so a replaced view model's old adapter field
                    // stops triggering rebinds.
                    updateRegistration(0, viewModelAdapter);


                    if (viewModelAdapter != null) {
                        // read viewModel.adapter.get()
                        viewModelAdapterGet = viewModelAdapter.get();
                    }
            }
            if ((dirtyFlags & 0x282L) != 0) {

                    // read viewModel.avatar
                    viewModelAvatar = (viewModel != null) ? viewModel.avatar : null;
                    // Slot 1 follows the avatar field in the same way; when the model or the field
                    // is null, the header receives a null avatar.
                    updateRegistration(1, viewModelAvatar);


                    if (viewModelAvatar != null) {
                        // read viewModel.avatar.get()
                        viewModelAvatarGet = viewModelAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x284L) != 0) {

                    // read viewModel.decoration
                    viewModelDecoration = (viewModel != null) ? viewModel.decoration : null;
                    updateRegistration(2, viewModelDecoration);


                    if (viewModelDecoration != null) {
                        // read viewModel.decoration.get()
                        viewModelDecorationGet = viewModelDecoration.get();
                    }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {

                    // read viewModel.name
                    viewModelName = (viewModel != null) ? viewModel.name : null;
                    updateRegistration(5, viewModelName);


                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelNameGet = viewModelName.get();
                    }
            }
            // Mask 0x2c0 is isFirstTimeLoad, model or all. A null model or field leaves the
            // boolean false.
            if ((dirtyFlags & 0x2c0L) != 0) {

                    // read viewModel.isFirstTimeLoad
                    viewModelIsFirstTimeLoad = (viewModel != null) ? viewModel.isFirstTimeLoad : null;
                    updateRegistration(6, viewModelIsFirstTimeLoad);


                    if (viewModelIsFirstTimeLoad != null) {
                        // read viewModel.isFirstTimeLoad.get()
                        androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoad = viewModelIsFirstTimeLoad.get();
                    }
                if((dirtyFlags & 0x2c0L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoad) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.isFirstTimeLoad.get() ? View.GONE : View.VISIBLE
                    androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoadViewGONE = ((androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoad) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.canGotoAnalysis(viewModel.isFirstTimeLoad.get())
                    androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoadViewVISIBLEViewGONE = (viewModel != null) ? viewModel.canGotoAnalysis(androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoad) : 0;
            }
        }
        // With isFirstTimeLoad true, the header container mboundView1 gets GONE; with false,
        // including a null model, it gets VISIBLE. tvGotoAnalysis gets whatever canGotoAnalysis
        // returns for the same boolean, or 0 (the value of View.VISIBLE) when there is no model.
        if ((dirtyFlags & 0x2c0L) != 0) {

            this.mboundView1.setVisibility(androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoadViewGONE);
            this.tvGotoAnalysis.setVisibility(androidDatabindingViewDataBindingSafeUnboxViewModelIsFirstTimeLoadViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            // These only set variables on the include; its views change when executeBindingsOn
            // runs it at the end of this method.
            this.customerAvatarAndNameLayout.setAvatar(viewModelAvatarGet);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            this.customerAvatarAndNameLayout.setName(viewModelNameGet);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // A null adapter is set when the model or its adapter field is null.
            this.rvRankGroup.setAdapter(viewModelAdapterGet);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            // This runs again each time the decoration field or the model changes, or on
            // invalidate-all; a null decoration is passed through unchanged.
            RecyclerViewBindingAdapter.addItemDecoration(this.rvRankGroup, viewModelDecorationGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.toolbar.setTitle(title);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Attached only on invalidate-all because mCallback never changes. It reads mViewModel
            // when clicked, so a later setViewModel needs no re-attach.
            this.tvGotoAnalysis.setOnClickListener(mCallback);
        }
        // Children run after this binding has pushed the title, avatar and name into them, so
        // those values appear in the same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(customerAvatarAndNameLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garlatro.worknamecard.viewmodel.RankGroupViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // A click before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.gotoAnalysis();
        }
    }
    @NonNull
    public static ActivityRankGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRankGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies here
        // too.
        return bind(inflater.inflate(R.layout.activity_rank_group, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRankGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRankGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRankGroupBinding) DataBindingUtil.<ActivityRankGroupBinding>inflate(inflater, R.layout.activity_rank_group, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRankGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRankGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag names its layout; any other view fails here with a RuntimeException
        // rather than with a bad cast in the constructor.
        if (!"layout/activity_rank_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRankGroupBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.adapter
        flag 1 (0x2L): viewModel.avatar
        flag 2 (0x4L): viewModel.decoration
        flag 3 (0x8L): toolbar
        flag 4 (0x10L): customerAvatarAndNameLayout
        flag 5 (0x20L): viewModel.name
        flag 6 (0x40L): viewModel.isFirstTimeLoad
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): title
        flag 9 (0x200L): invalidate all
        flag 10 (0x400L): !viewModel.isFirstTimeLoad.get()
        flag 11 (0x800L): viewModel.isFirstTimeLoad.get()
    flag mapping end*/
}
