/*
 * Binds the form-processing screen to a FormProcessViewModel. The view model's content field fills
 * editText, and typing in editText writes back into that field, giving two-way text. Either
 * checked text view, when clicked, calls the view model's check method with the clicked view and
 * both options, and an included toolbar layout gets the form_processed title. mDirtyFlags, guarded
 * by synchronizing on this, records whether the content field, the view model or everything needs
 * rebinding. executeBindings reads those bits, rebinds what changed and then runs the toolbar's
 * own bindings.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.viewmodel.FormProcessViewModel;

public class ActivityFormProcessBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine view slots in all; the toolbar layout is included into the root at slot 0, and its
        // binding is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {R.layout.toolbar});
        // Views with ids but no expressions, placed in slots 5 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline55, 5);
        sViewsWithIds.put(R.id.textView41, 6);
        sViewsWithIds.put(R.id.view3, 7);
        sViewsWithIds.put(R.id.textView42, 8);
    }
    // views
    @NonNull
    public final AppCompatCheckedTextView appCompatCheckedTextView;
    @NonNull
    public final AppCompatCheckedTextView appCompatCheckedTextView2;
    @NonNull
    public final EditText editText;
    @NonNull
    public final Guideline guideline55;
    /**
     * Child binding of the included toolbar; this class forwards invalidation, pending checks, the
     * lifecycle owner and its binding pass to it.
     */
    @Nullable
    private final com.garlatro.worknamecard.databinding.ToolbarBinding mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView01;
    @NonNull
    public final TextView textView41;
    @NonNull
    public final TextView textView42;
    @NonNull
    public final View view3;
    @Nullable
    private FormProcessViewModel mViewModel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener editTextandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Called by the text watcher installed in executeBindings. It copies editText's current
        // text into viewModel.content, and does nothing when the view model or its content field
        // is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.content
            //         is viewModel.content.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // viewModel.content
            android.databinding.ObservableField<java.lang.String> viewModelContent = null;
            // viewModel
            com.garlatro.worknamecard.viewmodel.FormProcessViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.content
                viewModelContent = viewModel.content;
                // read viewModel.content != null
                boolean viewModelContentJavaLangObjectNull = false;
                // read viewModel.content != null
                viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {




                    // Setting the field notifies its observers, including this binding through
                    // slot 0. That queues a pass that writes the same text back to editText.
                    viewModelContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field and holds viewModel.content, registered in
        // executeBindings.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelContent((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContent(android.databinding.ObservableField<java.lang.String> ViewModelContent, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks the content field as changed, so the next pass rereads it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public ActivityFormProcessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved for viewModel.content.
        super(bindingComponent, root, 1);
        // Maps the tree into 9 slots, which also creates the toolbar binding from its include.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appCompatCheckedTextView = (AppCompatCheckedTextView) bindings[1];
        this.appCompatCheckedTextView.setTag(null);
        this.appCompatCheckedTextView2 = (AppCompatCheckedTextView) bindings[2];
        this.appCompatCheckedTextView2.setTag(null);
        this.editText = (EditText) bindings[3];
        this.editText.setTag(null);
        this.guideline55 = (Guideline) bindings[5];
        this.mboundView0 = (com.garlatro.worknamecard.databinding.ToolbarBinding) bindings[4];
        // Registers the toolbar as a child binding, so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.textView41 = (TextView) bindings[6];
        this.textView42 = (TextView) bindings[8];
        this.view3 = (View) bindings[7];
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        mCallback18 = new OnClickListener(this, 2);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 means full invalidation. Besides the text, it reattaches the click listeners
            // and the text watcher and sets the toolbar title.
            mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated too, so its views are rebound in the same pass.
        mboundView0.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting only in the toolbar also counts as pending.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18, the view model, belongs to this layout; any other id returns false.
        if (18 == variableId) {
            setViewModel((FormProcessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FormProcessViewModel ViewModel) {
        // Sets bit 0x2, notifies property 18 and schedules a pass that rereads content and moves
        // the slot-0 registration to the new model's field.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public FormProcessViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so both bindings follow one lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a change arriving mid-pass sets new
            // bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContentGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelContent = null;
        com.garlatro.worknamecard.viewmodel.FormProcessViewModel viewModel = mViewModel;

        // Mask 0x7 covers a content change, a new view model and full invalidation; each of these
        // needs the text reread.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.content
                viewModelContent = viewModel.content;
            }
            // Points slot 0 at the current content field, replacing any field of an earlier view
            // model; with a null view model the slot observes nothing.
            updateRegistration(0, viewModelContent);


            if (viewModelContent != null) {
                // read viewModel.content.get()
                viewModelContentGet = viewModelContent.get();
            }
        }
        // The listeners, the text watcher and the title do not depend on the view model. They are
        // set only on full invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x4L) != 0) {

            this.appCompatCheckedTextView.setOnClickListener(mCallback17);
            this.appCompatCheckedTextView2.setOnClickListener(mCallback18);
            // The three plain watcher callbacks are null; only the inverse listener reacts to
            // edits.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
            this.mboundView0.setTitle(getRoot().getResources().getString(R.string.form_processed));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when its text already matches,
            // so writing back text the user just typed neither resets the field nor loops through
            // the watcher.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelContentGet);
        }
        // Runs the toolbar's pending bindings after this binding's own, in the same pass.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garlatro.worknamecard.viewmodel.FormProcessViewModel viewModelJavaLangObjectNull = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // Source ids match those given to mCallback17 and mCallback18. Both cases hand check the
        // clicked view plus both options, and a click while the view model is null is ignored.
        switch(sourceId) {
            case 1: {
                // viewModel
                viewModelJavaLangObjectNull = mViewModel;

                viewModelJavaLangObjectNull1 = (viewModelJavaLangObjectNull) != (null);
                if (viewModelJavaLangObjectNull1) {



                    viewModelJavaLangObjectNull.check(callbackArg_0, appCompatCheckedTextView, appCompatCheckedTextView2);
                }
                break;
            }
            case 2: {
                // viewModel
                viewModelJavaLangObjectNull = mViewModel;

                viewModelJavaLangObjectNull1 = (viewModelJavaLangObjectNull) != (null);
                if (viewModelJavaLangObjectNull1) {



                    viewModelJavaLangObjectNull.check(callbackArg_0, appCompatCheckedTextView, appCompatCheckedTextView2);
                }
                break;
            }
        }
    }
    @NonNull
    public static ActivityFormProcessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFormProcessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the given parent, attaching only when attachToRoot is true, and lets
        // DataBindingUtil build this binding.
        return (ActivityFormProcessBinding)DataBindingUtil.<ActivityFormProcessBinding>inflate(inflater, R.layout.activity_form_process, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFormProcessBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFormProcessBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the detached root.
        return bind(inflater.inflate(R.layout.activity_form_process, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFormProcessBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFormProcessBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the activity_form_process layout marker is accepted; anything
        // else throws a RuntimeException.
        if (!"layout/activity_form_process_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFormProcessBinding(bindingComponent, view);
    }
}
