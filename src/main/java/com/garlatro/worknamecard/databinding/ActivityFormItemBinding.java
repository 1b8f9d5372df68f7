/*
 * Binds one form list row to a FormData object. Setting formData marks the row dirty and schedules
 * a rebind. executeBindings then copies the form's date, labels, group keys, source and process
 * status into the row's text views, and loads its icon into imageView through GlideBindingAdapter.
 * The bits in mDirtyFlags, guarded by synchronizing on this, are the state shared between setters
 * and the binding pass. Every static inflate and bind path ends in the constructor, which maps the
 * layout's views and queues a first full binding.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databind.GlideBindingAdapter;
import com.garlatro.worknamecard.model.gson.FormData;
import com.garlatro.worknamecard.model.gson.FormModel;

public class ActivityFormItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, mapped to their slots 10 to 13 in the
     * bindings array; slots 0 to 9 are found through the layout's binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView8, 10);
        sViewsWithIds.put(R.id.view2, 11);
        sViewsWithIds.put(R.id.tv_source_key, 12);
        sViewsWithIds.put(R.id.guideline54, 13);
    }
    // views
    @NonNull
    public final Guideline guideline54;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final ConstraintLayout itemFormLayout;
    @NonNull
    public final TextView textView40;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel1Key;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel2Key;
    @NonNull
    public final TextView tvProcessStatus;
    @NonNull
    public final TextView tvProcessStatusKey;
    @NonNull
    public final TextView tvSource;
    @NonNull
    public final TextView tvSourceKey;
    @NonNull
    public final View view2;
    @Nullable
    private FormModel mFormModel;
    @Nullable
    private FormData mFormData;
    @Nullable
    private Boolean mHasRead;

    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only observed slot, reserved for the FormModel; any other id
        // reports no change.
        switch (localFieldId) {
        case 0 :
            return onChangeFormModel((FormModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFormModel(FormModel FormModel, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            // Bit 0x1 marks the FormModel as changed, and returning true tells the base class that
            // a rebind is needed.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public ActivityFormItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable-field slot, the one onFieldChange handles as local id 0.
        super(bindingComponent, root, 1);
        // Walks the inflated tree once and returns its views in an array of 14 slots, indexed as
        // described for sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.guideline54 = (Guideline) bindings[13];
        this.imageView = (ImageView) bindings[9];
        // Clearing the binding tag on each tagged view frees the tag once the view is mapped;
        // views found only by id (guideline54, imageView8, tvSourceKey, view2) had no such tag.
        this.imageView.setTag(null);
        this.imageView8 = (ImageView) bindings[10];
        this.itemFormLayout = (ConstraintLayout) bindings[0];
        this.itemFormLayout.setTag(null);
        this.textView40 = (TextView) bindings[1];
        this.textView40.setTag(null);
        this.tvLabel1 = (TextView) bindings[3];
        this.tvLabel1.setTag(null);
        this.tvLabel1Key = (TextView) bindings[2];
        this.tvLabel1Key.setTag(null);
        this.tvLabel2 = (TextView) bindings[5];
        this.tvLabel2.setTag(null);
        this.tvLabel2Key = (TextView) bindings[4];
        this.tvLabel2Key.setTag(null);
        this.tvProcessStatus = (TextView) bindings[8];
        this.tvProcessStatus.setTag(null);
        this.tvProcessStatusKey = (TextView) bindings[7];
        this.tvProcessStatusKey.setTag(null);
        this.tvSource = (TextView) bindings[6];
        this.tvSource.setTag(null);
        this.tvSourceKey = (TextView) bindings[12];
        this.view2 = (View) bindings[11];
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Queues the first binding pass, so a freshly bound row is filled even before any setter
        // runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 means full invalidation; it falls inside the 0xc mask that executeBindings
            // tests, so every bound view is rewritten.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by numeric variable id: 10 to hasRead, 7 to formModel and 6 to formData. An
        // unknown id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (10 == variableId) {
            setHasRead((Boolean) variable);
        }
        else if (7 == variableId) {
            setFormModel((FormModel) variable);
        }
        else if (6 == variableId) {
            setFormData((FormData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasRead(@Nullable Boolean HasRead) {
        this.mHasRead = HasRead;
    }
    @Nullable
    public Boolean getHasRead() {
        return mHasRead;
    }

    public void setFormModel(@Nullable FormModel FormModel) {
        this.mFormModel = FormModel;
    }
    @Nullable
    public FormModel getFormModel() {
        return mFormModel;
    }

    /**
     * Stores the form, sets bit 0x4, notifies listeners of property 6 and schedules a rebind; the
     * views change on the next binding pass, not within this call.
     */
    public void setFormData(@Nullable FormData FormData) {
        this.mFormData = FormData;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public FormData getFormData() {
        return mFormData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the dirty bits under the lock. A setter that runs during this pass
            // then sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String formDataGroup1 = null;
        java.lang.String formDataGroup2 = null;
        java.lang.String formDataGroup1Colon = null;
        java.lang.String formDataGroup2Colon = null;
        java.lang.String formDataLabel1 = null;
        java.lang.String formDataLabel2 = null;
        java.lang.String formDataDate = null;
        java.lang.String formDataIcon = null;
        java.lang.String formDataSource = null;
        java.lang.String formDataProcessStatus = null;
        boolean formDataProcessStatusNull = false;
        int processStatusVisibility = 0;
        com.garlatro.worknamecard.model.gson.FormData formData = mFormData;

        // 0xc covers bit 0x4 (formData set) and bit 0x8 (full invalidation); a change flagged only
        // by bit 0x1 skips both blocks.
        if ((dirtyFlags & 0xcL) != 0) {

                // With a null formData every value stays null: the text views are cleared, the
                // process status is hidden, and the key labels become the string null followed by
                // the full-width colon.
                if (formData != null) {
                    // read formData.group2
                    formDataGroup2 = formData.getGroup2();
                    // read formData.label1
                    formDataLabel1 = formData.getLabel1();
                    // read formData.source
                    formDataSource = formData.getSource();
                    // read formData.label2
                    formDataLabel2 = formData.getLabel2();
                    // read formData.icon
                    formDataIcon = formData.getIcon();
                    // read formData.group1
                    formDataGroup1 = formData.getGroup1();
                    // read formData.processStatus
                    formDataProcessStatus = formData.getProcessStatus();
                    // read formData.date
                    formDataDate = formData.getDate();
                }


                // read (formData.group2) + ("：")
                formDataGroup2Colon = (formDataGroup2) + ("\uff1a");
                // read (formData.group1) + ("：")
                formDataGroup1Colon = (formDataGroup1) + ("\uff1a");
                // read formData.processStatus == null
                formDataProcessStatusNull = (formDataProcessStatus) == (null);
                if((dirtyFlags & 0xcL) != 0) {
                    if(formDataProcessStatusNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read (formData.processStatus == null) ? View.GONE : View.VISIBLE
                processStatusVisibility = ((formDataProcessStatusNull) ? (View.GONE) : (View.VISIBLE));
        }
        // All getters are read before any view is written. For example, group1 "Dept" with a
        // non-null status "Done" gives tvLabel1Key the text "Dept：" and shows both status views.
        if ((dirtyFlags & 0xcL) != 0) {

            // The icon string is handed to GlideBindingAdapter.loadImage as read, null included.
            GlideBindingAdapter.loadImage(this.imageView, formDataIcon);
            TextViewBindingAdapter.setText(this.textView40, formDataDate);
            TextViewBindingAdapter.setText(this.tvLabel1, formDataLabel1);
            TextViewBindingAdapter.setText(this.tvLabel1Key, formDataGroup1Colon);
            TextViewBindingAdapter.setText(this.tvLabel2, formDataLabel2);
            TextViewBindingAdapter.setText(this.tvLabel2Key, formDataGroup2Colon);
            TextViewBindingAdapter.setText(this.tvProcessStatus, formDataProcessStatus);
            // The status value and its key label share one visibility, so both hide together when
            // the status is null and both show otherwise.
            this.tvProcessStatus.setVisibility(processStatusVisibility);
            this.tvProcessStatusKey.setVisibility(processStatusVisibility);
            TextViewBindingAdapter.setText(this.tvSource, formDataSource);
        }
    }
    @NonNull
    public static ActivityFormItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFormItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates under the given parent, attaching only when attachToRoot is true, and lets
        // DataBindingUtil build this binding for the inflated root.
        return (ActivityFormItemBinding)DataBindingUtil.<ActivityFormItemBinding>inflate(inflater, R.layout.activity_form_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFormItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFormItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container, then binds the result.
        return bind(inflater.inflate(R.layout.activity_form_item, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFormItemBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFormItemBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must be the layout marker for activity_form_item; any other view,
        // including one with no tag, makes this throw a RuntimeException.
        if (!"layout/activity_form_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFormItemBinding(bindingComponent, view);
    }
}
