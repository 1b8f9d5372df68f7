/*
 * Binds a customer detail form to a view model held by the fragment's CustomerIndexViewModel and
 * keeps the two in sync both ways. Each observable field of the view model gets a registration
 * slot and a dirty bit. A change marks its bit and requests a rebind, and executeBindings then
 * reads and pushes only the values whose bits are set. Edits typed into the text fields flow back
 * into the view model through the inverse listeners. Clicks on five views are routed by callback
 * id to the view model's status, avatar and save actions. Callers must create the instance through
 * inflate or bind, then attach a view model with setViewModel before any values show.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databind.GlideBindingAdapter;
import com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment;
import com.garlatro.worknamecard.model.gson.CustomerShowModel;
import com.garlatro.worknamecard.model.gson.CustomerShowRow;
import com.garlatro.worknamecard.model.gson.StatusGroup;

/**
 * Implements the click listener's Listener so that every wrapped click arrives at
 * _internalCallbackOnClick with its callback id.
 */
public class FragmentCustomerIndexBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps untagged layout ids to slots 14 through 31 of the bindings array so that mapBindings
     * can find those views. Slots 0 through 13 are filled from the tagged views that carry bound
     * expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cl_name, 14);
        sViewsWithIds.put(R.id.tv_name, 15);
        sViewsWithIds.put(R.id.cl_phone_number, 16);
        sViewsWithIds.put(R.id.tv_phone_number_title, 17);
        sViewsWithIds.put(R.id.layout_status, 18);
        sViewsWithIds.put(R.id.textView34, 19);
        sViewsWithIds.put(R.id.layout_avatar, 20);
        sViewsWithIds.put(R.id.textView39, 21);
        sViewsWithIds.put(R.id.layout_company, 22);
        sViewsWithIds.put(R.id.textView43, 23);
        sViewsWithIds.put(R.id.layout_source, 24);
        sViewsWithIds.put(R.id.textView37, 25);
        sViewsWithIds.put(R.id.layout_remark, 26);
        sViewsWithIds.put(R.id.textView38, 27);
        sViewsWithIds.put(R.id.tv_platform_key, 28);
        sViewsWithIds.put(R.id.cl_add_time, 29);
        sViewsWithIds.put(R.id.tv_add_time_key, 30);
        sViewsWithIds.put(R.id.rv_custom_row, 31);
    }
    @NonNull
    public final android.widget.Button btnSave;
    @NonNull
    public final android.widget.Button btnStatus;
    @NonNull
    public final android.support.constraint.ConstraintLayout clAddTime;
    @NonNull
    public final android.support.constraint.ConstraintLayout clName;
    @NonNull
    public final android.support.constraint.ConstraintLayout clPhoneNumber;
    @NonNull
    public final android.support.constraint.ConstraintLayout clPlatform;
    @NonNull
    public final android.widget.EditText etCompany;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etPhoneNumber;
    @NonNull
    public final android.widget.EditText etRemark;
    @NonNull
    public final android.widget.EditText etSource;
    @NonNull
    public final android.widget.ImageView ivAvatar;
    @NonNull
    public final android.widget.ImageView ivAvatarMore;
    @NonNull
    public final android.widget.ImageView ivStatusMore;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutAvatar;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutCompany;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutRemark;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutSource;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutStatus;
    /**
     * The five click callbacks below each wrap this binding with a fixed id, and that id, not the
     * field name, picks the action. Id 1 goes to btnStatus, 2 to ivStatusMore, 3 to ivAvatar, 4 to
     * ivAvatarMore and 5 to btnSave.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvCustomRow;
    @NonNull
    public final android.widget.TextView textView34;
    @NonNull
    public final android.widget.TextView textView37;
    @NonNull
    public final android.widget.TextView textView38;
    @NonNull
    public final android.widget.TextView textView39;
    @NonNull
    public final android.widget.TextView textView43;
    @NonNull
    public final android.widget.TextView tvAddTime;
    @NonNull
    public final android.widget.TextView tvAddTimeKey;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPhoneNumberTitle;
    @NonNull
    public final android.widget.TextView tvPlatform;
    @NonNull
    public final android.widget.TextView tvPlatformKey;
    // variables
    @Nullable
    private CustomerIndexFragment.CustomerIndexViewModel mViewModel;
    // listeners
    private android.databinding.InverseBindingListener companyTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Pulls the current EditText text and writes it into viewModel.company. The field's own
        // change listener then sets dirty bit 0x4 and schedules a rebind. When the rebind pushes
        // the same text back, setText sees no content change and leaves the view alone, so the
        // loop stops after one pass. With no view model, or a null company field, the typed text
        // is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.company.get()
            String etCompanyGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(etCompany);
            com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelCompany = viewModel.company;
                if (viewModelCompany != null) {
                    viewModelCompany.set(etCompanyGetTextString);
                }
            }
        }
    };
    /**
     * Writes typed name text into viewModel.name. The resulting change marks bit 0x200, and the
     * rebind pushes back text equal to what is already shown. Nothing is stored while mViewModel
     * or its name field is null.
     */
    private android.databinding.InverseBindingListener nameTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            String etNameGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelName = viewModel.name;
                if (viewModelName != null) {
                    viewModelName.set(etNameGetTextString);
                }
            }
        }
    };
    /**
     * Writes typed phone text into viewModel.phone, which marks bit 0x40 through
     * onChangeViewModelPhone. If either the view model or the field is null, the edit is not kept.
     */
    private android.databinding.InverseBindingListener phoneTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            String etPhoneNumberGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPhoneNumber);
            com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelPhone = viewModel.phone;
                if (viewModelPhone != null) {
                    viewModelPhone.set(etPhoneNumberGetTextString);
                }
            }
        }
    };
    /**
     * Writes typed remark text into viewModel.remark, which marks bit 0x1. A null view model or
     * field means the edit is ignored.
     */
    private android.databinding.InverseBindingListener remarkTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.remark.get()
            String etRemarkGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(etRemark);
            com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelRemark = viewModel.remark;
                if (viewModelRemark != null) {
                    viewModelRemark.set(etRemarkGetTextString);
                }
            }
        }
    };
    /**
     * Writes typed source text into viewModel.source, which marks bit 0x10. A null view model or
     * field means the edit is ignored.
     */
    private android.databinding.InverseBindingListener sourceTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.source.get()
            String etSourceGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(etSource);
            com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelSource = viewModel.source;
                if (viewModelSource != null) {
                    viewModelSource.set(etSourceGetTextString);
                }
            }
        }
    };
    /**
     * Fires whenever tvAddTime's text changes, including when executeBindings itself sets it. It
     * copies the displayed text back into viewModel.addDate, so that field always mirrors what the
     * TextView shows.
     */
    private android.databinding.InverseBindingListener addTimeTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.addDate.get()
            String tvAddTimeGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvAddTime);
            com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelAddDate = viewModel.addDate;
                if (viewModelAddDate != null) {
                    viewModelAddDate.set(tvAddTimeGetTextString);
                }
            }
        }
    };
    /**
     * Copies tvPlatform's displayed text back into viewModel.platform on every text change. That
     * change marks bit 0x8 and re-runs the showAnonymousPlatform visibility check.
     */
    private android.databinding.InverseBindingListener platformTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.platform.get()
            String tvPlatformGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvPlatform);
            com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
            if (viewModel != null) {
                android.databinding.ObservableField<java.lang.String> viewModelPlatform = viewModel.platform;
                if (viewModelPlatform != null) {
                    viewModelPlatform.set(tvPlatformGetTextString);
                }
            }
        }
    };

    /**
     * Pulls all 32 views out of the inflated hierarchy, stores them in the public and private
     * fields, wires the click callbacks, and then forces one full binding pass.
     */
    public FragmentCustomerIndexBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 reserves registration slots 0 through 12, one for each observable that
        // updateRegistration and onFieldChange use below.
        super(bindingComponent, root, 13);
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.btnSave = (android.widget.Button) bindings[13];
        // Clearing the tag removes the marker mapBindings used to find this bound view, so the
        // view's tag is free again once binding is set up.
        this.btnSave.setTag(null);
        this.btnStatus = (android.widget.Button) bindings[3];
        this.btnStatus.setTag(null);
        this.clAddTime = (android.support.constraint.ConstraintLayout) bindings[29];
        this.clName = (android.support.constraint.ConstraintLayout) bindings[14];
        this.clPhoneNumber = (android.support.constraint.ConstraintLayout) bindings[16];
        this.clPlatform = (android.support.constraint.ConstraintLayout) bindings[10];
        this.clPlatform.setTag(null);
        this.etCompany = (android.widget.EditText) bindings[7];
        this.etCompany.setTag(null);
        this.etName = (android.widget.EditText) bindings[1];
        this.etName.setTag(null);
        this.etPhoneNumber = (android.widget.EditText) bindings[2];
        this.etPhoneNumber.setTag(null);
        this.etRemark = (android.widget.EditText) bindings[9];
        this.etRemark.setTag(null);
        this.etSource = (android.widget.EditText) bindings[8];
        this.etSource.setTag(null);
        this.ivAvatar = (android.widget.ImageView) bindings[5];
        this.ivAvatar.setTag(null);
        this.ivAvatarMore = (android.widget.ImageView) bindings[6];
        this.ivAvatarMore.setTag(null);
        this.ivStatusMore = (android.widget.ImageView) bindings[4];
        this.ivStatusMore.setTag(null);
        this.layoutAvatar = (android.support.constraint.ConstraintLayout) bindings[20];
        this.layoutCompany = (android.support.constraint.ConstraintLayout) bindings[22];
        this.layoutRemark = (android.support.constraint.ConstraintLayout) bindings[26];
        this.layoutSource = (android.support.constraint.ConstraintLayout) bindings[24];
        this.layoutStatus = (android.support.constraint.ConstraintLayout) bindings[18];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvCustomRow = (android.support.v7.widget.RecyclerView) bindings[31];
        this.textView34 = (android.widget.TextView) bindings[19];
        this.textView37 = (android.widget.TextView) bindings[25];
        this.textView38 = (android.widget.TextView) bindings[27];
        this.textView39 = (android.widget.TextView) bindings[21];
        this.textView43 = (android.widget.TextView) bindings[23];
        this.tvAddTime = (android.widget.TextView) bindings[12];
        this.tvAddTime.setTag(null);
        this.tvAddTimeKey = (android.widget.TextView) bindings[30];
        this.tvName = (android.widget.TextView) bindings[15];
        this.tvPhoneNumberTitle = (android.widget.TextView) bindings[17];
        this.tvPlatform = (android.widget.TextView) bindings[11];
        this.tvPlatform.setTag(null);
        this.tvPlatformKey = (android.widget.TextView) bindings[28];
        // Stores this binding on the root view so that later lookups from the view return this
        // same instance.
        setRootTag(root);
        // listeners
        mCallback17 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // The fields are assigned in an order that does not match their ids.
        // _internalCallbackOnClick switches on the id passed here, so changing an id changes which
        // action a view triggers.
        mCallback19 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback20 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback18 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback12 = new android.databinding.generated.callback.OnClickListener(this, 2);
        // This must come after the callbacks exist, because the first binding pass attaches
        // mCallback19 and the others to their views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with only 0x4000. That bit appears in every mask in
                // executeBindings, so the next pass recomputes all values and also attaches the
                // text watchers and the save listener, which depend on 0x4000 alone.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. This includes the all-ones starting value
     * before the constructor's invalidateAll replaces it with 0x4000.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 18 and casts the value to the view model. Any other id leaves the
     * binding untouched and returns false, so the caller can tell the variable was not taken. A
     * value of the wrong type fails on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setViewModel((com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Slot 11 watches the view model object itself, and bit 0x800 is part of every value mask.
     * Swapping the view model therefore re-reads every field and re-registers each field slot to
     * the new model's observables. Passing null empties the bound values and clears the
     * registrations on the next pass.
     */
    public void setViewModel(@Nullable CustomerIndexFragment.CustomerIndexViewModel ViewModel) {
        updateRegistration(11, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies anyone observing this binding itself that variable 18 changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Nullable
    public CustomerIndexFragment.CustomerIndexViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Dispatches by registration slot to the matching onChange method. Each slot number must equal
     * the one passed to updateRegistration for that observable in executeBindings, or changes mark
     * the wrong bit. A slot with no case returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemark((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAvatar((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCompany((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPlatform((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelSource((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelStatusGroups((android.databinding.ObservableArrayList<com.garlatro.worknamecard.model.gson.StatusGroup>) object, fieldId);
            case 6 :
                return onChangeViewModelPhone((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelDataSourceRow((com.garlatro.worknamecard.model.gson.CustomerShowRow) object, fieldId);
            case 8 :
                return onChangeViewModelStatusId((android.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelAddDate((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewModel((com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment.CustomerIndexViewModel) object, fieldId);
            case 12 :
                return onChangeViewModelDataSource((com.garlatro.worknamecard.model.gson.CustomerShowModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each single-field handler below follows the same pattern. It reacts only to fieldId 0, which
     * is the whole-value change an ObservableField or ObservableInt sends, sets its own bit under
     * the lock and returns true so a rebind is requested. Any other property id returns false.
     */
    private boolean onChangeViewModelRemark(android.databinding.ObservableField<java.lang.String> ViewModelRemark, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(android.databinding.ObservableField<java.lang.String> ViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompany(android.databinding.ObservableField<java.lang.String> ViewModelCompany, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlatform(android.databinding.ObservableField<java.lang.String> ViewModelPlatform, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSource(android.databinding.ObservableField<java.lang.String> ViewModelSource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusGroups(android.databinding.ObservableArrayList<com.garlatro.worknamecard.model.gson.StatusGroup> ViewModelStatusGroups, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(android.databinding.ObservableField<java.lang.String> ViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The row reports two kinds of change. Id 0 marks 0x80, and id 63 marks 0x2000. Both bits fall
     * in mask 0x7880, so either one re-evaluates the status arrow visibility.
     */
    private boolean onChangeViewModelDataSourceRow(com.garlatro.worknamecard.model.gson.CustomerShowRow ViewModelDataSourceRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 63) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusId(android.databinding.ObservableInt ViewModelStatusId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(android.databinding.ObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddDate(android.databinding.ObservableField<java.lang.String> ViewModelAddDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on the view model marks 0x800, which re-reads every field. Property id
     * 37 marks only 0x1000, the same bit a whole-object change on dataSource uses, so only the
     * dataSource, row and arrow path is re-read.
     */
    private boolean onChangeViewModel(CustomerIndexFragment.CustomerIndexViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole change of dataSource and its property id 59 mark different bits, 0x1000 and 0x80.
     * Both belong to mask 0x7880, so either one re-reads the row status.
     */
    private boolean onChangeViewModelDataSource(com.garlatro.worknamecard.model.gson.CustomerShowModel ViewModelDataSource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases. First it reads every value whose mask matches the dirty bits and
     * re-registers observers. Then it writes only those values into the views. Each mask is the
     * field's own bit ORed with 0x800 (view model changed) and 0x4000 (full invalidate). For
     * example, a remark edit sets 0x1, and since 0x1 & 0x4801 is non-zero, only the remark read
     * and its setText run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass works against one view model, even if
        // setViewModel runs concurrently.
        CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
        int viewModelShowSaveButton = 0;
        boolean viewModelCanEditable = false;
        String etCompanyHint = null;
        String etNameHint = null;
        String etRemarkHint = null;
        String etSourceHint = null;
        String etPhoneNumberHint = null;
        int ivAvatarMoreVISIBLEGONE = 0;
        int viewModelStatusColorInt = 0;
        String viewModelStatusText = null;
        int viewModelShowAnonymousPlatform = 0;
        String viewModelPlatformGet = null;
        String viewModelCompanyGet = null;
        String viewModelNameGet = null;
        String viewModelPhoneGet = null;
        String viewModelRemarkGet = null;
        String viewModelSourceGet = null;
        String viewModelAvatarGet = null;
        int viewModelIsStatusMoreArrowVisible = 0;
        String viewModelAddDateGet = null;

        // 0x7fff covers all fifteen bits from 0x1 through 0x4000. When none are set, every read is
        // skipped, and the view writes below also do nothing.
        if ((dirtyFlags & 0x7fffL) != 0) {

            if ((dirtyFlags & 0x4801L) != 0) {
                // read viewModel.remark
                ObservableField<String> viewModelRemark = null;
                if (viewModel != null) {
                    viewModelRemark = viewModel.remark;
                }
                // Registering on each pass moves the slot 0 listener to the current view model's
                // remark field. With a null view model this passes null, which drops the old
                // listener, and the text becomes null.
                updateRegistration(0, viewModelRemark);

                if (viewModelRemark != null) {
                    // read viewModel.remark.get()
                    viewModelRemarkGet = viewModelRemark.get();
                }
            }
            if ((dirtyFlags & 0x4802L) != 0) {
                // read viewModel.avatar
                ObservableField<String> viewModelAvatar = null;
                if (viewModel != null) {
                    viewModelAvatar = viewModel.avatar;
                }
                updateRegistration(1, viewModelAvatar);

                if (viewModelAvatar != null) {
                    // read viewModel.avatar.get()
                    viewModelAvatarGet = viewModelAvatar.get();
                }
            }
            if ((dirtyFlags & 0x4804L) != 0) {
                // read viewModel.company
                ObservableField<String> viewModelCompany = null;
                if (viewModel != null) {
                    viewModelCompany = viewModel.company;
                }
                updateRegistration(2, viewModelCompany);

                if (viewModelCompany != null) {
                    // read viewModel.company.get()
                    viewModelCompanyGet = viewModelCompany.get();
                }
            }
            if ((dirtyFlags & 0x4808L) != 0) {
                // read viewModel.platform
                ObservableField<String> viewModelPlatform = null;
                if (viewModel != null) {
                    viewModelPlatform = viewModel.platform;
                }
                updateRegistration(3, viewModelPlatform);

                if (viewModelPlatform != null) {
                    // read viewModel.platform.get()
                    viewModelPlatformGet = viewModelPlatform.get();
                }

                // read viewModel.showAnonymousPlatform(viewModel.platform.get())
                if (viewModel != null) {
                    // The visibility int for clPlatform comes from the view model using the
                    // platform text just read. With no view model it stays 0, which equals
                    // View.VISIBLE.
                    viewModelShowAnonymousPlatform = viewModel.showAnonymousPlatform(viewModelPlatformGet);
                }
            }
            if ((dirtyFlags & 0x4810L) != 0) {
                // read viewModel.source
                ObservableField<String> viewModelSource = null;
                if (viewModel != null) {
                    viewModelSource = viewModel.source;
                }
                updateRegistration(4, viewModelSource);

                if (viewModelSource != null) {
                    // read viewModel.source.get()
                    viewModelSourceGet = viewModelSource.get();
                }
            }
            // Mask 0x4920 includes both 0x20 (statusGroups) and 0x100 (statusId). The label and
            // color are computed from the pair, so a change in either one recomputes both.
            if ((dirtyFlags & 0x4920L) != 0) {
                // read viewModel.statusGroups
                ObservableArrayList<StatusGroup> viewModelStatusGroups = null;
                // read viewModel.statusId
                ObservableInt viewModelStatusId = null;
                if (viewModel != null) {
                    viewModelStatusGroups = viewModel.statusGroups;
                    viewModelStatusId = viewModel.statusId;
                }
                // Both observables are registered together, in slots 5 and 8, because they share
                // this block. A null view model leaves statusId at 0 and passes a null group list.
                updateRegistration(5, viewModelStatusGroups);
                updateRegistration(8, viewModelStatusId);

                int viewModelStatusIdInt = 0;
                if (viewModelStatusId != null) {
                    // read viewModel.statusId.get()
                    viewModelStatusIdInt = viewModelStatusId.get();
                }

                if (viewModel != null) {
                    // read viewModel.statusText(viewModel.statusId.get(), viewModel.statusGroups)
                    viewModelStatusText = viewModel.statusText(viewModelStatusIdInt, viewModelStatusGroups);
                    // read viewModel.statusColorInt(viewModel.statusId.get(), viewModel.statusGroups)
                    viewModelStatusColorInt = viewModel.statusColorInt(viewModelStatusIdInt, viewModelStatusGroups);
                }
            }
            if ((dirtyFlags & 0x4840L) != 0) {
                // read viewModel.phone
                ObservableField<String> viewModelPhone = null;
                if (viewModel != null) {
                    viewModelPhone = viewModel.phone;
                }
                updateRegistration(6, viewModelPhone);

                if (viewModelPhone != null) {
                    // read viewModel.phone.get()
                    viewModelPhoneGet = viewModelPhone.get();
                }
            }
            if ((dirtyFlags & 0x4a00L) != 0) {
                // read viewModel.name
                ObservableField<String> viewModelName = null;
                if (viewModel != null) {
                    viewModelName = viewModel.name;
                }
                updateRegistration(9, viewModelName);

                if (viewModelName != null) {
                    // read viewModel.name.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            // Bit 0x800 or 0x4000 leads here, so editability and save-button visibility are
            // refreshed only when the view model changes or on a full invalidate, never from field
            // edits.
            if ((dirtyFlags & 0x4800L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showSaveButton()
                    viewModelShowSaveButton = viewModel.showSaveButton();
                    // read viewModel.canEditable()
                    viewModelCanEditable = viewModel.canEditable();
                }
                if((dirtyFlags & 0x4800L) != 0) {
                    if(viewModelCanEditable) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // hints are only shown while the fields are editable
                if (viewModelCanEditable) {
                    // Each hint string is looked up from the field's own resources. When the form
                    // is not editable, the hint stays null, and setHint(null) below removes any
                    // hint shown earlier.
                    etCompanyHint = this.etCompany.getResources().getString(R.string.customer_company_hint);
                    etSourceHint = this.etSource.getResources().getString(R.string.customer_source_hint);
                    etNameHint = this.etName.getResources().getString(R.string.customer_name_hint);
                    etRemarkHint = this.etRemark.getResources().getString(R.string.customer_remark_hint);
                }

                // read viewModel.canEditable() ? View.VISIBLE : View.GONE
                ivAvatarMoreVISIBLEGONE = viewModelCanEditable ? android.view.View.VISIBLE : android.view.View.GONE;

                // With no view model, canEditable stays false, so ivAvatarMore resolves to
                // View.GONE and the phone hint stays null.
                if (viewModelCanEditable) {
                    etPhoneNumberHint = this.etPhoneNumber.getResources().getString(R.string.customer_phone_number_hint);
                }
            }
            if ((dirtyFlags & 0x4c00L) != 0) {
                // read viewModel.addDate
                ObservableField<String> viewModelAddDate = null;
                if (viewModel != null) {
                    viewModelAddDate = viewModel.addDate;
                }
                updateRegistration(10, viewModelAddDate);

                if (viewModelAddDate != null) {
                    // read viewModel.addDate.get()
                    viewModelAddDateGet = viewModelAddDate.get();
                }
            }
            // Mask 0x7880 is hit by a view model change (0x800), a dataSource change (0x1000), a
            // row change (0x80 or 0x2000) and a full invalidate (0x4000). Every hop in viewModel
            // to dataSource to row is re-registered, so a replaced row gets a new listener in slot
            // 7.
            if ((dirtyFlags & 0x7880L) != 0) {
                // read viewModel.dataSource
                CustomerShowModel viewModelDataSource = null;
                if (viewModel != null) {
                    viewModelDataSource = viewModel.getDataSource();
                }
                // Registering dataSource in slot 12 lets property id 59 on it mark bit 0x80 even
                // while the row object stays the same.
                updateRegistration(12, viewModelDataSource);

                // read viewModel.dataSource.row
                CustomerShowRow viewModelDataSourceRow = null;
                if (viewModelDataSource != null) {
                    viewModelDataSourceRow = viewModelDataSource.getRow();
                }
                updateRegistration(7, viewModelDataSourceRow);

                // read viewModel.dataSource.row.status
                int viewModelDataSourceRowStatus = viewModelDataSourceRow != null ? viewModelDataSourceRow.getStatus() : 0;

                // A missing dataSource or row gives status 0, which is still passed to the view
                // model along with the arrow view itself. The result later goes straight to
                // setVisibility.
                if (viewModel != null) {
                    // read viewModel.isStatusMoreArrowVisible(ivStatusMore, viewModel.dataSource.row.status)
                    viewModelIsStatusMoreArrowVisible = viewModel.isStatusMoreArrowVisible(ivStatusMore, viewModelDataSourceRowStatus);
                }
            }
        }
        // Only a full invalidate sets this bit, so the save listener and the seven text watchers
        // are attached once per invalidateAll, not on every field change.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.btnSave.setOnClickListener(mCallback19);
            // The last argument makes every text change call companyTextAttrChanged. The same
            // pattern connects each other field to its inverse listener below.
            TextViewBindingAdapter.setTextWatcher(this.etCompany, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, companyTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPhoneNumber, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etRemark, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, remarkTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etSource, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, sourceTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvAddTime, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, addTimeTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvPlatform, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, platformTextAttrChanged);
        }
        // Everything tied to editability is applied together here. Focus, touch focus, hints and
        // click handling all follow canEditable, so a read-only form takes no input and shows no
        // hints.
        if ((dirtyFlags & 0x4800L) != 0) {

            this.btnSave.setVisibility(viewModelShowSaveButton);
            this.btnStatus.setFocusable(viewModelCanEditable);
            // setOnClick installs the callback and then sets clickable to canEditable. With the
            // view model forbidding edits, btnStatus keeps its listener but does not respond to
            // taps.
            ViewBindingAdapter.setOnClick(this.btnStatus, mCallback17, viewModelCanEditable);
            this.etCompany.setFocusable(viewModelCanEditable);
            this.etCompany.setFocusableInTouchMode(viewModelCanEditable);
            this.etCompany.setHint(etCompanyHint);
            this.etName.setFocusable(viewModelCanEditable);
            this.etName.setFocusableInTouchMode(viewModelCanEditable);
            this.etName.setHint(etNameHint);
            this.etPhoneNumber.setFocusable(viewModelCanEditable);
            this.etPhoneNumber.setFocusableInTouchMode(viewModelCanEditable);
            this.etPhoneNumber.setHint(etPhoneNumberHint);
            this.etRemark.setFocusable(viewModelCanEditable);
            this.etRemark.setFocusableInTouchMode(viewModelCanEditable);
            this.etRemark.setHint(etRemarkHint);
            this.etSource.setFocusable(viewModelCanEditable);
            this.etSource.setFocusableInTouchMode(viewModelCanEditable);
            this.etSource.setHint(etSourceHint);
            this.ivAvatar.setFocusable(viewModelCanEditable);
            // ivAvatar and ivAvatarMore both lead to selectAvatar, through ids 3 and 4, and both
            // are clickable only while editable. ivAvatarMore is also hidden with GONE when not
            // editable.
            ViewBindingAdapter.setOnClick(this.ivAvatar, mCallback18, viewModelCanEditable);
            this.ivAvatarMore.setFocusable(viewModelCanEditable);
            this.ivAvatarMore.setVisibility(ivAvatarMoreVISIBLEGONE);
            ViewBindingAdapter.setOnClick(this.ivAvatarMore, mCallback20, viewModelCanEditable);
            this.ivStatusMore.setFocusable(viewModelCanEditable);
            // ivStatusMore follows the same rule with id 2, which reaches selectStatus just as
            // btnStatus does.
            ViewBindingAdapter.setOnClick(this.ivStatusMore, mCallback12, viewModelCanEditable);
        }
        if ((dirtyFlags & 0x4920L) != 0) {

            // The status color int becomes a drawable for the button background. Without a view
            // model the color is 0 and the text is null.
            ViewBindingAdapter.setBackground(this.btnStatus, Converters.convertColorToDrawable(viewModelStatusColorInt));
            TextViewBindingAdapter.setText(this.btnStatus, viewModelStatusText);
        }
        // Platform visibility and text share mask 0x4808, because the visibility is derived from
        // the platform text read in the same pass.
        if ((dirtyFlags & 0x4808L) != 0) {

            this.clPlatform.setVisibility(viewModelShowAnonymousPlatform);
            TextViewBindingAdapter.setText(this.tvPlatform, viewModelPlatformGet);
        }
        // Each setText below skips the view when its content already matches. This keeps an edit
        // echoed back from the view model from resetting the EditText and retriggering its
        // watcher.
        if ((dirtyFlags & 0x4804L) != 0) {

            TextViewBindingAdapter.setText(this.etCompany, viewModelCompanyGet);
        }
        if ((dirtyFlags & 0x4a00L) != 0) {

            TextViewBindingAdapter.setText(this.etName, viewModelNameGet);
        }
        if ((dirtyFlags & 0x4840L) != 0) {

            TextViewBindingAdapter.setText(this.etPhoneNumber, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x4801L) != 0) {

            TextViewBindingAdapter.setText(this.etRemark, viewModelRemarkGet);
        }
        if ((dirtyFlags & 0x4810L) != 0) {

            TextViewBindingAdapter.setText(this.etSource, viewModelSourceGet);
        }
        if ((dirtyFlags & 0x4802L) != 0) {

            // The avatar url, which may be null, is handed to the project's
            // GlideBindingAdapter.loadOriginalImage to load into ivAvatar.
            GlideBindingAdapter.loadOriginalImage(this.ivAvatar, viewModelAvatarGet);
        }
        // Applies the int from isStatusMoreArrowVisible. It shares mask 0x7880 with the read above
        // so that both run together.
        if ((dirtyFlags & 0x7880L) != 0) {

            this.ivStatusMore.setVisibility(viewModelIsStatusMoreArrowVisible);
        }
        if ((dirtyFlags & 0x4c00L) != 0) {

            TextViewBindingAdapter.setText(this.tvAddTime, viewModelAddDateGet);
        }
    }

    /**
     * Called by the wrapped click listeners with the id given in the constructor. Ids 1 and 2
     * select a status, 3 and 4 select an avatar, and 5 saves. A click while mViewModel is null
     * does nothing, and an unknown id falls to default without effect.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectStatus();
                }
                break;
            }
            case 2: {
                CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectStatus();
                }
                break;
            }
            case 3: {
                CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectAvatar();
                }
                break;
            }
            case 4: {
                CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectAvatar();
                }
                break;
            }
            case 5: {
                CustomerIndexFragment.CustomerIndexViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.saveCustomer();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Inflates fragment_customer_index with the default binding component and returns its binding.
     * When attachToRoot is true, the new views are added to root.
     */
    @NonNull
    public static FragmentCustomerIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate looks up the binding for this layout, which ends in the constructor.
     * The cast holds only while the layout is tied to this class.
     */
    @NonNull
    public static FragmentCustomerIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentCustomerIndexBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_customer_index, root, attachToRoot, bindingComponent);
    }

    /**
     * This overload has no parent. The layout is inflated unattached and bound with the default
     * component.
     */
    @NonNull
    public static FragmentCustomerIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCustomerIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, then goes through bind, so the root
        // tag check below also applies to this path.
        return bind(inflater.inflate(R.layout.fragment_customer_index, null, false), bindingComponent);
    }

    /**
     * Binds an already-inflated view using the default component, and is subject to the same root
     * tag check.
     */
    @NonNull
    public static FragmentCustomerIndexBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root view whose tag is the layout marker string. A view from another layout,
     * or one whose tag was already cleared by an earlier binding, throws RuntimeException and
     * shows the tag it found.
     */
    @NonNull
    public static FragmentCustomerIndexBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_customer_index_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCustomerIndexBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
