/*
 * Data-binding class for the customer note editor. setViewModel sets dirty bit 0x10, set calls on
 * the four observed fields reach onFieldChange and set bits 0x1 to 0x8, and invalidateAll sets
 * 0x20. executeBindings takes and clears those bits under the lock, re-registers and reads only
 * the fields whose own bit, or the view-model or full-rebind bit, is set, then writes the views in
 * a fixed order and finally runs the included toolbar's pending bindings. Input flows back two
 * ways: typing goes through an inverse listener into viewModel.content, and the four click
 * listeners route by id into _internalCallbackOnClick, which calls the view model.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.adapter.CustomerNoteImageAdapter;
import com.garlatro.worknamecard.helper.DecimalHelper;
import com.garlatro.worknamecard.viewmodel.CustomerAddNoteViewModel;

/**
 * Binds a CustomerAddNoteViewModel to the note editor: toolbar title, the two-way content text and
 * its cursor, the photo grid's adapter, the cost row and the add-photo / add-cost entries. Dirty
 * bits are listed in the flag mapping at the end.
 */
public class ActivityCustomerAddNoteBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 0-7 hold the root and the bound views; the toolbar include under the root is 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Parent index 0 places the include under the root; "toolbar" is the include's tag and
        // R.layout.toolbar the layout it binds.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{8}, new int[]{R.layout.toolbar});
        // No view is looked up by id alone; every mapped view comes from a binding tag or the
        // include.
        sViewsWithIds = null;
    }

    /**
     * Child binding of the included toolbar; this class forwards invalidation, pending checks, the
     * lifecycle owner and executeBindings to it, and pushes the title through setTitle.
     */
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    public final RecyclerView rvNoteImg;
    @Nullable
    private CustomerAddNoteViewModel mViewModel;
    // listeners: 1 the cost row, 2 its close icon, 3 add photo, 4 add cost
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    // Writes the typed text back into viewModel.content; dropped while there is no view model.
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the whole current text after every edit; setting content fires onFieldChange
            // with bit 0x4, and the rebind that follows writes the same text back.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView1);
            CustomerAddNoteViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelContent = viewModel.content;
                if (viewModelContent != null) {
                    viewModelContent.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public ActivityCustomerAddNoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observed fields: 0 title, 1 cost, 2 content, 3 selection.
        super(bindingComponent, root, 4);
        // Nine slots: the root at 0, the bound views at 1 to 7 with rvNoteImg at 2, and the
        // toolbar at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (ToolbarBinding) bindings[8];
        // Registers the toolbar as a contained child, so its own rebind requests are routed
        // through this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.rvNoteImg = (RecyclerView) bindings[2];
        this.rvNoteImg.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // The second argument is the source id that _internalCallbackOnClick switches on; these
        // four numbers must stay in step with its cases.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every group mask in executeBindings includes 0x20, so this single bit re-reads all
            // fields, re-registers the observers and re-attaches the listeners.
            mDirtyFlags = 0x20L;
        }
        // The toolbar's own flags are invalidated too, so its next pass also rewrites everything.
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
        // A pending toolbar pass counts even when this binding itself is clean.
        return mboundView0.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 18 is the viewModel id; setViewModel notifies the same id.
        if (18 == variableId) {
            setViewModel((CustomerAddNoteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomerAddNoteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x10 is in every field mask, so a new view model re-reads and re-registers all four
            // fields and the adapter, while the click listeners stay attached because they read
            // mViewModel only when clicked.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public CustomerAddNoteViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same lifecycle owner, so its bindings follow the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every observed field sets its own bit, 0x1 << localFieldId, on a whole-value change.
        switch (localFieldId) {
            case 0:
            case 1:
            case 2:
            case 3:
                // fieldId 0 is the whole-value id that set on ObservableField, ObservableFloat and
                // ObservableInt notifies; any other id returns false and schedules nothing.
                if (fieldId == 0) {
                    synchronized (this) {
                        // Example: a content change has localFieldId 2 and sets bit 0x4, which
                        // matches only the 0x34 group.
                        mDirtyFlags |= 1L << localFieldId;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock lets a change made during this pass mark
        // fresh bits and schedule another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CustomerAddNoteViewModel viewModel = mViewModel;
        ObservableField<String> viewModelTitle = null;
        String viewModelTitleGet = null;
        ObservableFloat viewModelCost = null;
        float viewModelCostGet = 0f;
        int viewModelIsShowCostLayout = 0;
        String costText = null;
        ObservableField<String> viewModelContent = null;
        String viewModelContentGet = null;
        ObservableInt viewModelSelection = null;
        int viewModelSelectionGet = 0;
        boolean viewModelCanEditable = false;
        int editableVisibility = 0;
        CustomerNoteImageAdapter viewModelMAdapter = null;

        // 0x3f covers every bit, so all reads are skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Title group: its own bit 0x1, a new view model 0x10, or a full rebind 0x20.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // updateRegistration moves the observer to this field object, or drops it for
                // null, so fields of a replaced view model stop triggering rebinds.
                updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cost
                    viewModelCost = viewModel.cost;
                }
                updateRegistration(1, viewModelCost);
                if (viewModelCost != null) {
                    viewModelCostGet = viewModelCost.get();
                }
                if (viewModel != null) {
                    // read viewModel.isShowCostLayout(viewModel.cost.get())
                    viewModelIsShowCostLayout = viewModel.isShowCostLayout(viewModelCostGet);
                }
                // Same text as a note row: 1234.5 shows as the currency symbol and "1,234.5".
                costText = mboundView4.getResources().getString(R.string.note_cost_currency_symbol)
                        + DecimalHelper.format("#,###.#", viewModelCostGet);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.content;
                }
                updateRegistration(2, viewModelContent);
                if (viewModelContent != null) {
                    viewModelContentGet = viewModelContent.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selection
                    viewModelSelection = viewModel.selection;
                }
                updateRegistration(3, viewModelSelection);
                if (viewModelSelection != null) {
                    viewModelSelectionGet = viewModelSelection.get();
                }
            }
            // Read only for a new view model or a full rebind.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read viewModel.mAdapter
                    viewModelMAdapter = viewModel.mAdapter;
                    // read viewModel.canEditable()
                    viewModelCanEditable = viewModel.canEditable();
                }
                // read viewModel.canEditable() ? View.VISIBLE : View.GONE
                editableVisibility = viewModelCanEditable ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // A non-editable note disables the text field and hides the add-photo and add-cost
            // entries; the adapter is swapped, or cleared with null when there is no view model.
            this.mboundView1.setEnabled(viewModelCanEditable);
            this.rvNoteImg.setAdapter(viewModelMAdapter);
            this.mboundView6.setVisibility(editableVisibility);
            this.mboundView7.setVisibility(editableVisibility);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // setText leaves equal text alone, which ends the loop with the inverse listener.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelContentGet);
        }
        // After the text, so the cursor index is within the new text.
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView1.setSelection(viewModelSelectionGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The cost row's visibility and its text both come from one cost reading, so they
            // always agree.
            this.mboundView3.setVisibility(viewModelIsShowCostLayout);
            TextViewBindingAdapter.setText(this.mboundView4, costText);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The inverse listener is attached only on a full rebind, which happens at least once
            // because the constructor calls invalidateAll; it is not tied to any view model.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView1androidTextAttrChanged);
            // The four click listeners are likewise set only on full rebinds.
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Title group again: the toolbar binding receives the text through its setTitle.
            this.mboundView0.setTitle(viewModelTitleGet);
        }
        // Runs the toolbar's pending bindings inside this pass, so a new title shows in the same
        // frame.
        executeBindingsOn(mboundView0);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // mViewModel is read at click time; clicks before setViewModel do nothing.
        CustomerAddNoteViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Ids 1 and 4 share one action; only 2 hands the clicked view to the view model.
        switch (sourceId) {
            case 1:
            case 4:
                viewModel.openCostLayout();
                break;
            case 2:
                viewModel.closeCostLayout(callbackArg_0);
                break;
            case 3:
                viewModel.pickImage();
                break;
        }
    }

    @NonNull
    public static ActivityCustomerAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent, which creates this class for the
        // layout.
        return DataBindingUtil.inflate(inflater, R.layout.activity_customer_add_note, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCustomerAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Parentless inflation goes through bind, which runs the tag check.
        return bind(inflater.inflate(R.layout.activity_customer_add_note, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCustomerAddNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCustomerAddNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_customer_add_note carries this tag; any other view throws.
        if (!"layout/activity_customer_add_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCustomerAddNoteBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.cost
        flag 2 (0x4L): viewModel.content
        flag 3 (0x8L): viewModel.selection
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
