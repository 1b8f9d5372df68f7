/*
 * Ties a CustomerNoteViewModel to the note tab: the visibility of the root and of the add-note
 * button follows two ObservableInt fields of the model, and a button click calls the model's
 * addNote(). setViewModel sets bit 0x4, a change inside either observable reaches onFieldChange
 * and sets 0x1 or 0x2, and invalidateAll sets 0x8. executeBindings takes and clears the bits,
 * moves its listeners to whichever observables the current model holds, and writes their values as
 * visibilities. The click listener is built once in the constructor and attached only on a full
 * rebind.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.viewmodel.CustomerNoteViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Customer note tab. Binds the root and the add-note button visibility to the view model's
 * observable ints and the button click to addNote(). The list and its refresh layout are driven
 * by the fragment and the view model.
 */
public class FragmentCustomerNoteBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 0 and 1 are the bound root and button; the refresh layout and list are kept by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srl_note, 2);
        sViewsWithIds.put(R.id.rv_note, 3);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final RecyclerView rvNote;
    @NonNull
    public final SmartRefreshLayout srlNote;
    @Nullable
    private CustomerNoteViewModel mViewModel;
    /**
     * One listener built in the constructor. It calls back into this binding with source id 1 and
     * is reused by every full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    private long mDirtyFlags = -1L;

    public FragmentCustomerNoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed fields: 0 rootViewVisible, 1 addNoteBtnVisible.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.rvNote = (RecyclerView) bindings[3];
        this.srlNote = (SmartRefreshLayout) bindings[2];
        setRootTag(root);
        // Built before invalidateAll so the first pass has a listener to attach.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 passes all three masks used in executeBindings (0xd, 0x8, 0xe), so a full pass
            // rereads both observables and attaches the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The id matches the one setViewModel reports through notifyPropertyChanged. Any other id
        // returns false.
        if (18 == variableId) {
            setViewModel((CustomerNoteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomerNoteViewModel ViewModel) {
        // The old model's observables are not released here; executeBindings moves the listeners
        // to the new model's fields.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 passes both 0xd and 0xe, so both visibilities are reread for the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public CustomerNoteViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number is the one given to updateRegistration when the listener was attached,
        // which is why both casts to ObservableInt hold.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRootViewVisible((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelAddNoteBtnVisible((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRootViewVisible(ObservableInt ViewModelRootViewVisible, int fieldId) {
        // Only fieldId 0, the id for a change to the whole observable, marks the value dirty.
        // Returning true makes the base class schedule a rebind; false ignores the event.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAddNoteBtnVisible(ObservableInt ViewModelAddNoteBtnVisible, int fieldId) {
        // Same rule for the button's visibility bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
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
        CustomerNoteViewModel viewModel = mViewModel;
        ObservableInt viewModelRootViewVisible = null;
        int viewModelRootViewVisibleGet = 0;
        ObservableInt viewModelAddNoteBtnVisible = null;
        int viewModelAddNoteBtnVisibleGet = 0;

        // 0xf is every bit. With none set, the locals keep their defaults and every write below is
        // skipped.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is rootViewVisible, viewModel or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.rootViewVisible
                    viewModelRootViewVisible = viewModel.rootViewVisible;
                }
                // Called even with null, so a listener on an earlier model's observable is
                // dropped. Otherwise that old model could keep dirtying this binding.
                updateRegistration(0, viewModelRootViewVisible);
                // With no model or no observable the value stays 0, which is View.VISIBLE, so the
                // root is shown.
                if (viewModelRootViewVisible != null) {
                    // read viewModel.rootViewVisible.get()
                    viewModelRootViewVisibleGet = viewModelRootViewVisible.get();
                }
            }
            // 0xe is addNoteBtnVisible, viewModel or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.addNoteBtnVisible
                    viewModelAddNoteBtnVisible = viewModel.addNoteBtnVisible;
                }
                // Slot 1 is re-registered the same way for the button's observable.
                updateRegistration(1, viewModelAddNoteBtnVisible);
                if (viewModelAddNoteBtnVisible != null) {
                    // read viewModel.addNoteBtnVisible.get()
                    viewModelAddNoteBtnVisibleGet = viewModelAddNoteBtnVisible.get();
                }
            }
        }
        // Example: a change to rootViewVisible alone leaves flags 0x1. Since 0x1 & 0xd is nonzero
        // while 0x1 & 0xe is zero, only the root's visibility is written.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView0.setVisibility(viewModelRootViewVisibleGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener never changes after construction, so only a full rebind sets it.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Example: setViewModel leaves 0x4, which passes this mask too, so the button's
            // visibility is updated in the same pass as the root's.
            this.mboundView1.setVisibility(viewModelAddNoteBtnVisibleGet);
        }
    }

    /**
     * All clicks from mCallback1 land here. sourceId is not checked because this binding builds a
     * single callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // mViewModel is read at click time; a click before setViewModel does nothing.
        CustomerNoteViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.addNote();
        }
    }

    @NonNull
    public static FragmentCustomerNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_customer_note, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCustomerNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_customer_note, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCustomerNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout is rejected with an exception showing its
        // tag.
        if (!"layout/fragment_customer_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomerNoteBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.rootViewVisible
        flag 1 (0x2L): viewModel.addNoteBtnVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
