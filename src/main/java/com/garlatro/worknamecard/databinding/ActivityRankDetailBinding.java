/*
 * Binds the rank detail screen to a RankDetailViewModel and a title string. It puts the model's
 * adapter into the RecyclerView, hides or shows the detail row from the model's first-load flag,
 * and passes the title to an included toolbar binding. Setters and observable callbacks only OR
 * bits into mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * and touches only the views whose bits are set. The toolbar binding is a child: invalidation,
 * pending checks, the lifecycle owner and binding execution are all passed on to it.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.adapter.RankDetailAdapter;
import com.garlatro.worknamecard.viewmodel.RankDetailViewModel;

public class ActivityRankDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout llDetail;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final RecyclerView rvAfterFourth;
    @Nullable
    public final ToolbarBinding toolbar;
    /**
     * Bits for pending changes: 1 adapter field, 2 toolbar, 4 first-load flag, 8 view model, 16
     * title, 32 full refresh. Starting at -1 sets every bit until the constructor's invalidateAll
     * replaces it with 32.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private RankDetailViewModel mViewModel;
    @Nullable
    private String mTitle;

    public ActivityRankDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the number of observable listener slots, local field ids 0 to 2 in onFieldChange.
        // The 4 below is the size of the bindings array, indices 0 to 3.
        super(bindingComponent, root, 3);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llDetail = (LinearLayout) bindings[1];
        // Each view's binding tag is only needed by mapBindings, so it is cleared once the view is
        // stored in a field.
        this.llDetail.setTag((Object) null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.rvAfterFourth = (RecyclerView) bindings[2];
        this.rvAfterFourth.setTag((Object) null);
        this.toolbar = (ToolbarBinding) bindings[3];
        // Links the included toolbar binding to this one as its container.
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone is enough, because every mask in executeBindings (45, 41, 44, 32, 48)
            // includes it, so the next pass refreshes all views.
            this.mDirtyFlags = 32L;
        }

        this.toolbar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.toolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 18 and 68 are the only variable ids this layout takes. Any other id is ignored and
        // reported by returning false.
        if (18 == variableId) {
            this.setViewModel((RankDetailViewModel) variable);
        } else if (68 == variableId) {
            this.setTitle((String) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable RankDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 is in masks 41 and 44, so a new model re-reads both the adapter and the
            // first-load flag and moves their listeners to the new model's fields.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public RankDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            // Bit 16 is only in mask 48, so a title change alone just refreshes the toolbar title.
            // With flags 16, 16 & 45 is 0 and the model block is skipped.
            this.mDirtyFlags |= 16L;
        }

        this.notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return this.mTitle;
    }

    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 adapter field, 1 toolbar, 2
        // first-load flag.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelAdapter((ObservableField) object, fieldId);
            case 1:
                return this.onChangeToolbar((ToolbarBinding) object, fieldId);
            case 2:
                return this.onChangeViewModelIsFirstTimeLoad((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelAdapter(ObservableField<RankDetailAdapter> ViewModelAdapter, int fieldId) {
        // fieldId 0 means the whole observable changed. Other ids return false, so no rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelIsFirstTimeLoad(ObservableBoolean ViewModelIsFirstTimeLoad, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Copying and clearing the flags under the lock means a change that arrives while
            // views are updating sets fresh bits for the next pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        RankDetailViewModel viewModel = this.mViewModel;
        String title = this.mTitle;
        RankDetailAdapter adapter = null;
        int showScoreView = 0;


        if ((dirtyFlags & 45) != 0) {

            if ((dirtyFlags & 41) != 0) {
                //observable field
                ObservableField<RankDetailAdapter> ViewModelAdapter = viewModel != null ? viewModel.adapter : null;
                // Moves the slot 0 listener to the current model's adapter field, or drops it when
                // either is null, so a later set on that field reaches onChangeViewModelAdapter.
                updateRegistration(0, ViewModelAdapter);
                //get value
                adapter = ViewModelAdapter != null ? ViewModelAdapter.get() : null;
            }
            if ((dirtyFlags & 44) != 0) {
                //observable field
                ObservableBoolean ViewModelIsFirstTimeLoad = viewModel != null ? viewModel.isFirstTimeLoad : null;
                updateRegistration(2, ViewModelIsFirstTimeLoad);
                //get value
                boolean isFirstTime = ViewModelIsFirstTimeLoad != null ? ViewModelIsFirstTimeLoad.get() : false;
                if ((dirtyFlags & 44) != 0) {
                    if (isFirstTime) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                // 8 and 0 are View.GONE and View.VISIBLE, so the detail row is removed from layout
                // during the first load. With no model or flag, isFirstTime is false and the row
                // shows.
                showScoreView = (isFirstTime) ? 8 : 0;

            }
        }

        if ((dirtyFlags & 44) != 0)

        {
            //set view value
            this.llDetail.setVisibility(showScoreView);
        }
        if ((dirtyFlags & 41) != 0)

        {
            this.rvAfterFourth.setAdapter(adapter);
        }
        if ((dirtyFlags & 32) != 0) {
            // Runs only on a full refresh (bit 32), and only on API 21 or later.
            if (getBuildSdkInt() >= 21) {
                this.rvAfterFourth.setNestedScrollingEnabled(true);
            }
        }
        if ((dirtyFlags & 48) != 0)

        {
            this.toolbar.setTitle(title);
        }
        // Lets the toolbar apply its own pending bindings, including the title just set, in this
        // same pass.
        executeBindingsOn(this.toolbar);
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Root index 0 holds one include, tagged toolbar, whose binding takes bindings index 3 and
        // uses the toolbar layout.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
        sViewsWithIds = null;
    }

    public static ActivityRankDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRankDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRankDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_rank_detail, root, attachToRoot, bindingComponent);
    }

    public static ActivityRankDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRankDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_rank_detail, (ViewGroup) null, false), bindingComponent);
    }

    public static ActivityRankDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRankDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout tag. Any other view fails with a RuntimeException before
        // the constructor maps anything.
        if (!"layout/activity_rank_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityRankDetailBinding(bindingComponent, view);
        }
    }
}
