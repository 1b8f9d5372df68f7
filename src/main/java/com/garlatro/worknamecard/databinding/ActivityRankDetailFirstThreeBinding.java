/*
 * Fills the top-three ranking panel from a RankDetailViewModel. The model's first, second and
 * third observable fields each feed one row of avatar, name, count and role views. Each of these
 * fields has its own listener slot and dirty bit, so a change to one place's data redraws only
 * that row. A new view model or a full invalidation redraws all three rows. Setting the model or
 * an observable callback only records bits and asks for a rebind; executeBindings then takes a
 * snapshot of the bits, reads the model and writes the views.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databind.GlideBindingAdapter;
import com.garlatro.worknamecard.model.gson.RankDetailData;
import com.garlatro.worknamecard.viewmodel.RankDetailViewModel;

public class ActivityRankDetailFirstThreeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout clFirstThree;
    @NonNull
    public final ImageView ivCrown1;
    @NonNull
    public final ImageView ivCrown2;
    @NonNull
    public final ImageView ivCrown3;
    @NonNull
    public final ImageView ivRank1;
    @NonNull
    public final ImageView ivRank2;
    @NonNull
    public final ImageView ivRank3;
    @NonNull
    public final TextView tvNameRank1;
    @NonNull
    public final TextView tvNameRank2;
    @NonNull
    public final TextView tvNameRank3;
    @NonNull
    public final TextView tvNumRank1;
    @NonNull
    public final TextView tvNumRank2;
    @NonNull
    public final TextView tvNumRank3;
    @NonNull
    public final TextView tvRoleRank1;
    @NonNull
    public final TextView tvRoleRank2;
    @NonNull
    public final TextView tvRoleRank3;
    /**
     * Bits for pending changes: 1 third, 2 first, 4 second, 8 view model, 16 full refresh. The
     * initial -1 is replaced by 16 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private RankDetailViewModel mViewModel;

    public ActivityRankDetailFirstThreeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 listener slots, one per place field; 16 views in the layout, bindings indices 0 to 15.
        super(bindingComponent, root, 3);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.clFirstThree = (ConstraintLayout) bindings[0];
        this.clFirstThree.setTag((Object) null);
        // The crown images are found by id through sViewsWithIds at indices 13 to 15, so their
        // tags are left untouched and executeBindings never writes to them.
        this.ivCrown1 = (ImageView) bindings[13];
        this.ivCrown2 = (ImageView) bindings[14];
        this.ivCrown3 = (ImageView) bindings[15];
        this.ivRank1 = (ImageView) bindings[1];
        this.ivRank1.setTag((Object) null);
        this.ivRank2 = (ImageView) bindings[5];
        this.ivRank2.setTag((Object) null);
        this.ivRank3 = (ImageView) bindings[9];
        this.ivRank3.setTag((Object) null);
        this.tvNameRank1 = (TextView) bindings[2];
        this.tvNameRank1.setTag((Object) null);
        this.tvNameRank2 = (TextView) bindings[6];
        this.tvNameRank2.setTag((Object) null);
        this.tvNameRank3 = (TextView) bindings[10];
        this.tvNameRank3.setTag((Object) null);
        this.tvNumRank1 = (TextView) bindings[4];
        this.tvNumRank1.setTag((Object) null);
        this.tvNumRank2 = (TextView) bindings[8];
        this.tvNumRank2.setTag((Object) null);
        this.tvNumRank3 = (TextView) bindings[12];
        this.tvNumRank3.setTag((Object) null);
        this.tvRoleRank1 = (TextView) bindings[3];
        this.tvRoleRank1.setTag((Object) null);
        this.tvRoleRank2 = (TextView) bindings[7];
        this.tvRoleRank2.setTag((Object) null);
        this.tvRoleRank3 = (TextView) bindings[11];
        this.tvRoleRank3.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in masks 25, 26 and 28, so a full invalidation redraws all three rows.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    /**
     * There are no included layouts here, so only this binding's own bits count.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The view model, id 18, is the only variable accepted; any other id returns false.
        if (18 == variableId) {
            this.setViewModel((RankDetailViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable RankDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 8 is also in masks 25, 26 and 28, so a new model re-registers all three place
            // fields and redraws every row.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public RankDetailViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls: 0 third, 1 first, 2 second. The bits do
        // not follow slot order; for example, slot 1 (first) sets bit 2.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelThird((ObservableField) object, fieldId);
            case 1:
                return this.onChangeViewModelFirst((ObservableField) object, fieldId);
            case 2:
                return this.onChangeViewModelSecond((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelThird(ObservableField<RankDetailData> ViewModelThird, int fieldId) {
        // Only a whole-value change, fieldId 0, marks the row dirty; any other id returns false
        // and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelFirst(ObservableField<RankDetailData> ViewModelFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelSecond(ObservableField<RankDetailData> ViewModelSecond, int fieldId) {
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
            // Copying and clearing the flags under the lock keeps any change made during this pass
            // as new bits for the next one.
            this.mDirtyFlags = 0;
        }

        RankDetailViewModel viewModel = this.mViewModel;
        String re1netRank1Str = null;
        String re5netRank2Str = null;
        String re11netRank1Str = null;

        String viewModelThirdRole = null;
        String viewModelThirdAvatar = null;
        int viewModelThirdNum = 0;
        String viewModelThirdName = null;

        String viewModelFirstRole = null;
        String viewModelFirstAvatar = null;
        RankDetailData viewModelFirst = null;
        String viewModelFirstName = null;
        int viewModelFirstNum = 0;

        String viewModelSecondRole = null;
        String viewModelSecondAvatar = null;
        String viewModelSecondName = null;
        int viewModelSecondNum = 0;


        // Mask 31 covers every bit. Each inner mask pairs one place bit with 8 and 16: 25 for
        // third, 26 for first, 28 for second.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                //observable field
                ObservableField<RankDetailData> ViewModelThird = viewModel != null ? viewModel.third : null;
                // Moves slot 0 to the current model's third field, or drops it when that is null,
                // so a later set on the field calls onChangeViewModelThird.
                updateRegistration(0, ViewModelThird);
                //get value
                RankDetailData viewModelThird = ViewModelThird != null ? ViewModelThird.get() : null;
                // When the model, field or data is null, the strings stay null and the count stays
                // 0. The row then gets null texts and a count text of "0".
                if (viewModelThird != null) {
                    //get value
                    viewModelThirdRole = viewModelThird.getRole();
                    viewModelThirdAvatar = viewModelThird.getAvatar();
                    viewModelThirdName = viewModelThird.getName();
                    viewModelThirdNum = viewModelThird.getNum();
                }
                // String.valueOf on the int count, so a count of 12 is shown as "12".
                re11netRank1Str = String.valueOf(viewModelThirdNum);
            }
            if ((dirtyFlags & 26) != 0) {
                //observable field
                ObservableField<RankDetailData> ViewModelFirst = viewModel != null ? viewModel.first : null;
                updateRegistration(1, ViewModelFirst);
                //get value
                viewModelFirst = ViewModelFirst != null ? ViewModelFirst.get() : null;
                if (viewModelFirst != null) {
                    //get value
                    viewModelFirstName = viewModelFirst.getName();
                    viewModelFirstNum = viewModelFirst.getNum();
                    viewModelFirstRole = viewModelFirst.getRole();
                    viewModelFirstAvatar = viewModelFirst.getAvatar();
                }
                re1netRank1Str = String.valueOf(viewModelFirstNum);
            }
            if ((dirtyFlags & 28) != 0) {
                //observable field
                ObservableField<RankDetailData> ViewModelSecond = viewModel != null ? viewModel.second : null;
                updateRegistration(2, ViewModelSecond);
                //get value
                RankDetailData viewModelSecond = ViewModelSecond != null ? ViewModelSecond.get() : null;
                if (viewModelSecond != null) {
                    //get value
                    viewModelSecondNum = viewModelSecond.getNum();
                    viewModelSecondName = viewModelSecond.getName();
                    viewModelSecondAvatar = viewModelSecond.getAvatar();
                    viewModelSecondRole = viewModelSecond.getRole();
                }
                re5netRank2Str = String.valueOf(viewModelSecondNum);
            }
        }
        if ((dirtyFlags & 26) != 0)

        {
            // Row 1 shows the first field's values. The icon_avatar drawable is passed to
            // loadImageCircle together with the avatar string, which may be null.
            GlideBindingAdapter.loadImageCircle(this.ivRank1, viewModelFirstAvatar, getDrawableFromResource(this.ivRank1, R.drawable.icon_avatar));
            TextViewBindingAdapter.setText(this.tvNameRank1, viewModelFirstName);
            TextViewBindingAdapter.setText(this.tvNumRank1, re1netRank1Str);
            TextViewBindingAdapter.setText(this.tvRoleRank1, viewModelFirstRole);
        }
        // Example: after viewModel.second.set(d) the flags are 4. Then 4 & 26 and 4 & 25 are 0
        // while 4 & 28 is 4, so only the rank 2 views are written.
        if ((dirtyFlags & 28) != 0)

        {
            GlideBindingAdapter.loadImageCircle(this.ivRank2, viewModelSecondAvatar, getDrawableFromResource(this.ivRank2, R.drawable.icon_avatar));
            TextViewBindingAdapter.setText(this.tvNameRank2, viewModelSecondName);
            TextViewBindingAdapter.setText(this.tvNumRank2, re5netRank2Str);
            TextViewBindingAdapter.setText(this.tvRoleRank2, viewModelSecondRole);
        }
        if ((dirtyFlags & 25) != 0)

        {
            // Row 3 takes the third field's values; its count text comes from viewModelThirdNum
            // through re11netRank1Str.
            GlideBindingAdapter.loadImageCircle(this.ivRank3, viewModelThirdAvatar, getDrawableFromResource(this.ivRank3, R.drawable.icon_avatar));
            TextViewBindingAdapter.setText(this.tvNameRank3, viewModelThirdName);
            TextViewBindingAdapter.setText(this.tvNumRank3, re11netRank1Str);
            TextViewBindingAdapter.setText(this.tvRoleRank3, viewModelThirdRole);
        }
    }

    static {
        sIncludes = null;
        // Views reached only by id are listed with their bindings index: the three crowns at 13,
        // 14 and 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_crown_1, 13);
        sViewsWithIds.put(R.id.iv_crown_2, 14);
        sViewsWithIds.put(R.id.iv_crown_3, 15);
    }

    public static ActivityRankDetailFirstThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRankDetailFirstThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout, attaches it to root only when attachToRoot
        // is true, and returns the binding for it.
        return (ActivityRankDetailFirstThreeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_rank_detail_first_three, root, attachToRoot, bindingComponent);
    }

    public static ActivityRankDetailFirstThreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRankDetailFirstThreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, so the root tag check below still
        // applies.
        return bind(inflater.inflate(R.layout.activity_rank_detail_first_three, (ViewGroup) null, false), bindingComponent);
    }

    public static ActivityRankDetailFirstThreeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityRankDetailFirstThreeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout tag. Any other view fails with a RuntimeException
        // instead of being bound with wrong indices.
        if (!"layout/activity_rank_detail_first_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityRankDetailFirstThreeBinding(bindingComponent, view);
        }
    }
}
