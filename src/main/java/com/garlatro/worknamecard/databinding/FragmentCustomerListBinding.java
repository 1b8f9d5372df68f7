/*
 * Connects the customer-list screen's view tree to a CustomerListViewModel: it fills an overview
 * panel of four counts, sets the list and refresh layout's visibility, and feeds a title to an
 * included toolbar and listeners plus a spinner adapter to an included spinner/search view.
 * Setters and observable callbacks only OR bits into mDirtyFlags and schedule a rebind.
 * executeBindings later takes those bits, recomputes just the values whose masks match, writes
 * them to the views, and then runs both included bindings. The bit meanings are listed in the flag
 * mapping at the end of the class.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.CustomerListOverview;
import com.garlatro.worknamecard.view.NavigationRow;
import com.garlatro.worknamecard.viewmodel.CustomerListViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public class FragmentCustomerListBinding extends ViewDataBinding {

    /**
     * Says that the root (index 0) contains two included layouts, which go in binding slots 8 and
     * 9.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to binding slots 10-16. These views are found by id because none of them
     * carries an expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds one bit per entry of the flag mapping below and is read and written only under
     * synchronized(this). The initial all-ones value never reaches a binding pass, because the
     * constructor's invalidateAll overwrites it with 0x200.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout clOverview;
    @Nullable
    private final ToolbarBinding toolbarBinding;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final ViewSpinnerSearchViewBinding spinnerSearchBinding;
    @NonNull
    public final NavigationRow navigationRow;
    @NonNull
    public final RecyclerView rvCustomerList;
    @NonNull
    public final SmartRefreshLayout srlCustomerList;
    @NonNull
    public final TextView tvActiveNumKey;
    @NonNull
    public final TextView tvActiveNumValue;
    @NonNull
    public final TextView tvFinishedKey;
    @NonNull
    public final TextView tvFinishedValue;
    @NonNull
    public final TextView tvInvalidKey;
    @NonNull
    public final TextView tvInvalidValue;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvUnfinishedKey;
    @NonNull
    public final TextView tvUnfinishedValue;
    @NonNull
    public final View view1;

    /**
     * Single layout variable. When it is null, every derived value falls back to its local
     * default: null text, 0 visibility or false.
     */
    @Nullable
    private CustomerListViewModel mViewModel;

    static {
        // 17 is the size of the bindings array, with slots 0-16.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0,
            new String[] {"toolbar", "view_spinner_search_view"},
            new int[] {8, 9},
            new int[] {R.layout.toolbar, R.layout.view_spinner_search_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_row, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.view1, 12);
        sViewsWithIds.put(R.id.tv_active_num_key, 13);
        sViewsWithIds.put(R.id.tv_unfinished_key, 14);
        sViewsWithIds.put(R.id.tv_finished_key, 15);
        sViewsWithIds.put(R.id.tv_invalid_key, 16);
    }

    public FragmentCustomerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of observable slots. It matches the updateRegistration ids 0-3 used in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 4);
        // Walks the view tree once and places each view or included binding at its slot index.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.clOverview = (ConstraintLayout) bindings[1];
        // Clears the marker tag that located this expression view, so the tag is free for other
        // use.
        this.clOverview.setTag(null);
        this.toolbarBinding = (ToolbarBinding) bindings[8];
        // Links the include to this binding so that its rebind requests go through the parent.
        setContainedBinding(this.toolbarBinding);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.spinnerSearchBinding = (ViewSpinnerSearchViewBinding) bindings[9];
        setContainedBinding(this.spinnerSearchBinding);
        this.navigationRow = (NavigationRow) bindings[10];
        this.rvCustomerList = (RecyclerView) bindings[7];
        this.rvCustomerList.setTag(null);
        this.srlCustomerList = (SmartRefreshLayout) bindings[6];
        this.srlCustomerList.setTag(null);
        this.tvActiveNumKey = (TextView) bindings[13];
        this.tvActiveNumValue = (TextView) bindings[2];
        this.tvActiveNumValue.setTag(null);
        this.tvFinishedKey = (TextView) bindings[15];
        this.tvFinishedValue = (TextView) bindings[4];
        this.tvFinishedValue.setTag(null);
        this.tvInvalidKey = (TextView) bindings[16];
        this.tvInvalidValue = (TextView) bindings[5];
        this.tvInvalidValue.setTag(null);
        this.tvTitle = (TextView) bindings[11];
        this.tvUnfinishedKey = (TextView) bindings[14];
        this.tvUnfinishedValue = (TextView) bindings[3];
        this.tvUnfinishedValue.setTag(null);
        this.view1 = (View) bindings[12];
        // Stores this binding on the root view so that DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 512 is 0x200, bit 9, and every mask in executeBindings contains it, so the next
                // pass recomputes everything. Assignment replaces any pending bits instead of
                // adding to them.
                mDirtyFlags = 512L;
        }
        // The includes track their own dirty bits, so they must be invalidated separately.
        toolbarBinding.invalidateAll();
        spinnerSearchBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either include still has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (spinnerSearchBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 is accepted here. Any other id returns false, so the caller can tell
        // that this layout has no such variable.
        if (18 == variableId) {
            setViewModel((CustomerListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CustomerListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 appears in every mask, so replacing the view model refreshes all views and
            // re-registers all observables on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public CustomerListViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        spinnerSearchBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true return means a bit was set
        // and a rebind should follow. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOverview((ObservableField<CustomerListOverview>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelOverviewGet((CustomerListOverview) object, fieldId);
            case 3 :
                return onChangeViewModelIsFirstLayout((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOverview(ObservableField<CustomerListOverview> ViewModelOverview, int fieldId) {
        // Field id 0 means the whole ObservableField changed, that is, a new overview object was
        // set. Bit 0x1 is part of every overview-derived mask, so all four counts and the panel
        // visibility are recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Property changes inside the current overview object each set one bit, so only the matching
     * text is refreshed. For example, id 24 sets 0x20: the masks 0x3f5 and 0x235 match, so the
     * overview is re-read and tvActiveNumValue is updated. Masks 0x255, 0x295, 0x315 and 0x215
     * lack 0x20, so the other counts and the visibility are left alone.
     */
    private boolean onChangeViewModelOverviewGet(CustomerListOverview ViewModelOverviewGet, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFirstLayout(ObservableBoolean ViewModelIsFirstLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used whenever the view model, a field or the overview is null.
        java.lang.String viewModelOverviewGetActiveNumJavaLangString = null;
        com.garlatro.worknamecard.model.gson.CustomerListOverview viewModelOverviewGet = null;
        java.lang.String viewModelOverviewGetUnfinishedJavaLangStri21 = null;
        int presenterShowOverview = 0;
        java.lang.String viewModelOverviewGetInvalidJavaLangString = null;
        android.widget.AdapterView.OnItemSelectedListener viewModelGetSelectedListener = null;
        int viewModelPresenterCustomerListVisible = 0;
        com.garlatro.worknamecard.viewmodel.CustomerListViewModel viewModel = mViewModel;
        android.widget.SpinnerAdapter viewModelSpinnerAdapter = null;
        com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextChange viewModelQueryTextChange = null;
        java.lang.String viewModelOverviewGetFinishedJavaLangString = null;
        com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextSubmit viewModelQueryTextSubmit = null;
        java.lang.String viewModelTitleGet = null;
        android.databinding.ObservableField<com.garlatro.worknamecard.model.gson.CustomerListOverview> viewModelOverview = null;
        android.widget.TextView.OnEditorActionListener viewModelOnEditorAction = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        android.databinding.ObservableBoolean viewModelPresenterIsFirstLayout = null;
        boolean viewModelPresenterIsFirstLayoutGet = false;

        // 0x3ff covers all ten flags, so a pass with no dirty bits skips every read.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // 0x3f5 is every bit except title (0x2) and isFirstLayout (0x8), which are the only
            // changes that don't need the overview.
            if ((dirtyFlags & 0x3f5L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.overview
                        viewModelOverview = viewModel.overview;
                    }
                    // Moves the slot-0 listener to the current overview field. A null value
                    // unregisters it.
                    updateRegistration(0, viewModelOverview);


                    if (viewModelOverview != null) {
                        // read viewModel.overview.get()
                        viewModelOverviewGet = viewModelOverview.get();
                    }
                    // Listens on the overview value itself, so its property changes reach
                    // onChangeViewModelOverviewGet through slot 2.
                    updateRegistration(2, viewModelOverviewGet);

                // 0x255 is 0x200|0x40|0x10|0x4|0x1. A null overview shows "0".
                if ((dirtyFlags & 0x255L) != 0) {
                        // read String.valueOf(viewModel.overview.get().unfinished)
                        viewModelOverviewGetUnfinishedJavaLangStri21 = java.lang.String.valueOf(viewModelOverviewGet != null ? viewModelOverviewGet.getUnfinished() : 0);
                }
                // showOverview receives the overview even when it is null. Without a view model
                // the result stays 0, which setVisibility treats as View.VISIBLE.
                if ((dirtyFlags & 0x215L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.showOverview(viewModel.overview.get())
                            presenterShowOverview = viewModel.showOverview(viewModelOverviewGet);
                        }
                }
                if ((dirtyFlags & 0x315L) != 0) {
                        // read String.valueOf(viewModel.overview.get().invalid)
                        viewModelOverviewGetInvalidJavaLangString = java.lang.String.valueOf(viewModelOverviewGet != null ? viewModelOverviewGet.getInvalid() : 0);
                }
                if ((dirtyFlags & 0x235L) != 0) {
                        // read String.valueOf(viewModel.overview.get().activeNum)
                        viewModelOverviewGetActiveNumJavaLangString = java.lang.String.valueOf(viewModelOverviewGet != null ? viewModelOverviewGet.getActiveNum() : 0);
                }
                if ((dirtyFlags & 0x295L) != 0) {
                        // read String.valueOf(viewModel.overview.get().finished)
                        viewModelOverviewGetFinishedJavaLangString = java.lang.String.valueOf(viewModelOverviewGet != null ? viewModelOverviewGet.getFinished() : 0);
                }
            }
            // 0x212 is full invalidation, a new view model or a replaced title value.
            if ((dirtyFlags & 0x212L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    // Registers slot 1 on the current title field, so replacing its value sets bit
                    // 0x2.
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // 0x210 means these plain fields are re-read only on a new view model or full
            // invalidation. None is observed, so later reassignment in the view model is not
            // picked up.
            if ((dirtyFlags & 0x210L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mOnEditorAction
                        viewModelOnEditorAction = viewModel.mOnEditorAction;
                        // read viewModel.mQueryTextChange
                        viewModelQueryTextChange = viewModel.mQueryTextChange;
                        // read viewModel.mQueryTextSubmit
                        viewModelQueryTextSubmit = viewModel.mQueryTextSubmit;
                        // read viewModel.spinnerAdapter
                        viewModelSpinnerAdapter = viewModel.spinnerAdapter;
                        // read viewModel.getSelectedListener()
                        viewModelGetSelectedListener = viewModel.getSelectedListener();
                    }
            }
            // 0x218 is full invalidation, a new view model or a change of the isFirstLayout value.
            if ((dirtyFlags & 0x218L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFirstLayout
                        viewModelPresenterIsFirstLayout = viewModel.isFirstLayout;
                    }
                    updateRegistration(3, viewModelPresenterIsFirstLayout);


                    if (viewModelPresenterIsFirstLayout != null) {
                        // read viewModel.isFirstLayout.get()
                        viewModelPresenterIsFirstLayoutGet = viewModelPresenterIsFirstLayout.get();
                    }


                    // customerListVisible gets false when isFirstLayout is null. Without a view
                    // model the visibility stays 0.
                    if (viewModel != null) {
                        // read viewModel.customerListVisible(viewModelPresenterIsFirstLayoutGet)
                        viewModelPresenterCustomerListVisible = viewModel.customerListVisible(viewModelPresenterIsFirstLayoutGet);
                    }
            }
        }
        // Each value is written under the same mask that computed it, so views whose bits are
        // clear keep their current content.
        if ((dirtyFlags & 0x218L) != 0) {

            // The list and its refresh layout always share one visibility value.
            this.rvCustomerList.setVisibility(viewModelPresenterCustomerListVisible);
            this.srlCustomerList.setVisibility(viewModelPresenterCustomerListVisible);
        }
        if ((dirtyFlags & 0x235L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvActiveNumValue, viewModelOverviewGetActiveNumJavaLangString);
        }
        if ((dirtyFlags & 0x295L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFinishedValue, viewModelOverviewGetFinishedJavaLangString);
        }
        if ((dirtyFlags & 0x215L) != 0) {

            this.clOverview.setVisibility(presenterShowOverview);
        }
        if ((dirtyFlags & 0x315L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvalidValue, viewModelOverviewGetInvalidJavaLangString);
        }
        if ((dirtyFlags & 0x255L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnfinishedValue, viewModelOverviewGetUnfinishedJavaLangStri21);
        }
        if ((dirtyFlags & 0x210L) != 0) {

            // These set variables on the included binding. They take effect when executeBindingsOn
            // runs it below.
            this.spinnerSearchBinding.setItemSelectedListener(viewModelGetSelectedListener);
            this.spinnerSearchBinding.setOnEditorAction(viewModelOnEditorAction);
            this.spinnerSearchBinding.setQueryTextChange(viewModelQueryTextChange);
            this.spinnerSearchBinding.setQueryTextSubmit(viewModelQueryTextSubmit);
            this.spinnerSearchBinding.setSpinnerAdapter(viewModelSpinnerAdapter);
        }
        if ((dirtyFlags & 0x212L) != 0) {

            this.toolbarBinding.setTitle(viewModelTitleGet);
        }
        // The includes run last, so they bind with the values set earlier in this same pass.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(spinnerSearchBinding);
    }
    @NonNull
    public static FragmentCustomerListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding through the constructor.
        return (FragmentCustomerListBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_customer_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentCustomerListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fragment_customer_list, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentCustomerListBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentCustomerListBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_customer_list carries this tag. Any other view makes
        // this throw.
        if (!"layout/fragment_customer_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomerListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.overview
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.overview.get()
        flag 3 (0x8L): viewModel.isFirstLayout
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.overview.get().activeNum
        flag 6 (0x40L): viewModel.overview.get().unfinished
        flag 7 (0x80L): viewModel.overview.get().finished
        flag 8 (0x100L): viewModel.overview.get().invalid
        flag 9 (0x200L): null
    flag mapping end*/
}
