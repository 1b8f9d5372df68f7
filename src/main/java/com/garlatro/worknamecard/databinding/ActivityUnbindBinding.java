/*
 * Binds the unbind screen: an included toolbar, an avatar ImageView, a name TextView, a tips
 * TextView and an unbind Button, all driven by one UnbindViewModel. The view model's four
 * observable fields (avatar, title, name and justShowMsg) are registered in slots 0 to 3. Each
 * change sets one dirty bit, and executeBindings reads those bits to refresh only the views that
 * depend on that field. The name is two-way: text edits in tvBindName are written back to
 * viewModel.name, and button clicks go to viewModel.unbind. Invalidation, pending-binding checks,
 * the lifecycle owner and binding runs are all passed on to the toolbar binding.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databind.GlideBindingAdapter;
import com.garlatro.worknamecard.viewmodel.UnbindViewModel;

public class ActivityUnbindBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnUnbind;
    @NonNull
    public final Guideline guideline43;
    @NonNull
    public final ImageView ivBindAvatar;
    /**
     * Binding for the included toolbar layout; its title comes from viewModel.title.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final ConstraintLayout mboundView01;
    @NonNull
    public final TextView tvBindName;
    @NonNull
    public final TextView tvTips;
    @Nullable
    private UnbindViewModel mViewModel;
    /**
     * The single click listener for btnUnbind; it reports source id 1 back to
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback20;
    /**
     * Copies the TextView's current text into viewModel.name. It is attached to tvBindName only
     * during a full refresh. If the view model or its name field is null, the edit is dropped.
     */
    private InverseBindingListener tvBindNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvBindName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.name
            android.databinding.ObservableField<java.lang.String> viewModelName = null;
            // viewModel
            UnbindViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelName = viewModel.name;

                if (viewModelName != null) {
                    viewModelName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits are 0x1 for avatar, 0x2 for title, 0x4 for name, 0x8 for justShowMsg, 0x10 for
     * viewModel and 0x20 for a full refresh.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Slot 0, the root, includes the toolbar layout, whose binding lands in slot 5; slot 6 is
        // the guideline, found by id. That makes seven slots in all.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{5}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline43, 6);
    }

    public ActivityUnbindBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 reserves one observation slot for each of the view model's observable fields.
        super(bindingComponent, root, 4);
        Object[] bindings;
        bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnUnbind = (Button) bindings[4];
        this.btnUnbind.setTag(null);
        this.guideline43 = (Guideline) bindings[6];
        this.ivBindAvatar = (ImageView) bindings[1];
        this.ivBindAvatar.setTag(null);
        this.mboundView0 = (ToolbarBinding) bindings[5];
        // Links the toolbar binding to this one as its container.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.tvBindName = (TextView) bindings[2];
        this.tvBindName.setTag(null);
        this.tvTips = (TextView) bindings[3];
        this.tvTips.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new OnClickListener(this, 1);
        // The first full refresh (0x20) writes every value and attaches the click listener and the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        // The toolbar is invalidated as well, because it keeps its own dirty state and its title
        // is set from here.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending work for the whole screen.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 18 is the id of the viewModel variable, and it is the only id accepted.
        if (18 == variableId) {
            setViewModel((UnbindViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UnbindViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x10 is part of every field mask in executeBindings, so a new view model causes
            // all four fields to be read again and registered against the new object.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public UnbindViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar's bindings follow the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so 0 to 3 stand
        // for avatar, title, name and justShowMsg.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelAvatar((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelJustShowMsg((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelAvatar(ObservableField<String> ViewModelAvatar, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableField.set sends, marks the avatar
        // dirty; returning true requests a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelJustShowMsg(ObservableBoolean ViewModelJustShowMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.avatar != null
        boolean viewModelAvatarJavaLangObjectNull = false;
        // viewModel.avatar
        ObservableField<String> viewModelAvatar = null;
        // viewModel.title
        ObservableField<String> viewModelTitle = null;
        // viewModel
        UnbindViewModel viewModel = mViewModel;
        // viewModel.avatar.get()
        String viewModelAvatarGet = null;
        // viewModel.justShowMsg
        ObservableBoolean viewModelJustShowMsg = null;
        // viewModel.justShowMsg.get()
        boolean viewModelJustShowMsgGet = false;
        // viewModel.title.get()
        String viewModelTitleGet = null;
        // viewModel.name != null
        boolean viewModelNameJavaLangObjectNull = false;
        // viewModel.name
        ObservableField<String> viewModelName = null;
        // viewModel.name.get()
        String viewModelNameGet = null;
        // viewModel.justShowMsg.get() ? View.INVISIBLE : View.VISIBLE
        int viewModelJustShowMsgViewINVISIBLEViewVISIBLE = 0;

        // Mask 0x31 means avatar, viewModel or a full refresh. updateRegistration moves the slot 0
        // observer onto the current avatar field, or drops it when that field or the view model is
        // null.
        if ((dirtyFlags &  0x31L) != 0) {



                if (viewModel != null) {
                    // read viewModel.avatar
                    viewModelAvatar = viewModel.avatar;
                }
                updateRegistration(0, viewModelAvatar);


                // read viewModel.avatar != null
                viewModelAvatarJavaLangObjectNull = (viewModelAvatar) != (null);
                if (viewModelAvatarJavaLangObjectNull) {


                    viewModelAvatarGet = viewModelAvatar.get();
                }
        }
        // Mask 0x38 means justShowMsg, viewModel or a full refresh. A null view model or field
        // reads as false, so btnUnbind and tvTips stay VISIBLE; true makes them INVISIBLE, which
        // keeps their space in the layout.
        if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.justShowMsg
                    viewModelJustShowMsg = viewModel.justShowMsg;
                }
                updateRegistration(3, viewModelJustShowMsg);


                if (viewModelJustShowMsg != null) {
                    // read viewModel.justShowMsg.get()
                    viewModelJustShowMsgGet = viewModelJustShowMsg.get();
                }
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelJustShowMsgGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.justShowMsg.get() ? View.INVISIBLE : View.VISIBLE
                viewModelJustShowMsgViewINVISIBLEViewVISIBLE = ((viewModelJustShowMsgGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // Mask 0x32 means title, viewModel or a full refresh; the value is sent to the toolbar
        // rather than to a view on this screen.
        if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                updateRegistration(1, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
        }
        // Mask 0x34 means name. For example, an edit in tvBindName calls name.set; slot 2 then
        // reports fieldId 0, bit 0x4 is set, and this block reads the name again and passes it to
        // tvBindName.
        if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.name;
                }
                updateRegistration(2, viewModelName);


                // read viewModel.name != null
                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {


                    viewModelNameGet = viewModelName.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // The listener and text watcher are attached only on a full refresh. Both read
            // mViewModel when they fire, so a later setViewModel does not need them attached
            // again.
            this.btnUnbind.setOnClickListener(mCallback20);
            TextViewBindingAdapter.setTextWatcher(this.tvBindName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvBindNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.btnUnbind.setVisibility(viewModelJustShowMsgViewINVISIBLEViewVISIBLE);
            this.tvTips.setVisibility(viewModelJustShowMsgViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // A null avatar value is still passed on to the image loader.
            GlideBindingAdapter.loadOriginalImage(this.ivBindAvatar, viewModelAvatarGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView0.setTitle(viewModelTitleGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.tvBindName, viewModelNameGet);
        }
        // Runs the toolbar's pending bindings after setTitle, so the new title reaches its views
        // in this same pass.
        executeBindingsOn(mboundView0);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        UnbindViewModel viewModel = mViewModel;


        // sourceId is not checked because mCallback20 is the only callback; a click with no view
        // model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.unbind(callbackArg_0);
        }
    }
    @NonNull
    public static ActivityUnbindBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUnbindBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(layoutInflater.inflate(R.layout.activity_unbind, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_unbind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUnbindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUnbindBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that lacks this layout's tag throws here before any binding is built.
        if (!"layout/activity_unbind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUnbindBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.avatar
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.justShowMsg
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModelJustShowMsg.get() ? View.INVISIBLE : View.VISIBLE
        flag 7 (0x80L): viewModelJustShowMsg.get() ? View.INVISIBLE : View.VISIBLE
    flag mapping end*/
}
