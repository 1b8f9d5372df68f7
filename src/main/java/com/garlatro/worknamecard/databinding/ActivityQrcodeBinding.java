/*
 * Binds the activity_qrcode layout, together with an embedded toolbar binding, to a QRCodeModel
 * and a title string. The model is registered as an observable, so its field changes reach
 * onChangeQRCodeModel, which sets one dirty bit per field, while setQRCodeModel and setTitle set
 * bits of their own. executeBindings reads from the model only the fields whose bits are set and
 * writes the QR bitmap and the caption's text, visibility, color and size. It then passes the
 * title to the toolbar and runs the toolbar's pending bindings. invalidateAll, hasPendingBindings
 * and setLifecycleOwner each forward to the toolbar binding so the two stay in step.
 */
package com.garlatro.worknamecard.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databind.CustomBindingAdapter;
import com.garlatro.worknamecard.model.QRCodeModel;
import com.garlatro.worknamecard.view.QRCodeLayout;

public class ActivityQrcodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 12 slots: the root, two views bound by expressions, the included toolbar, and eight
        // views mapped by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The toolbar layout is included under the root (index 0), and its binding goes into slot
        // 3.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{3}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline51, 4);
        sViewsWithIds.put(R.id.outer_layout_qrcode, 5);
        sViewsWithIds.put(R.id.inner_layout_qrcode, 6);
        sViewsWithIds.put(R.id.image_qrcode_bg, 7);
        sViewsWithIds.put(R.id.layout_qrcode, 8);
        sViewsWithIds.put(R.id.tab_second_qrcode, 9);
        sViewsWithIds.put(R.id.tab_first_qrcode, 10);
        sViewsWithIds.put(R.id.guideline13, 11);
    }

    // views
    @NonNull
    public final Guideline guideline13;
    @NonNull
    public final Guideline guideline51;
    @NonNull
    public final ImageView imageQrcode;
    @NonNull
    public final ImageView imageQrcodeBg;
    @NonNull
    public final QRCodeLayout innerLayoutQrcode;
    @NonNull
    public final RelativeLayout layoutQrcode;
    @Nullable
    private final ToolbarBinding mboundView0;
    @NonNull
    private final ConstraintLayout mboundView01;
    @NonNull
    public final RelativeLayout outerLayoutQrcode;
    @NonNull
    public final TabLayout tabFirstQrcode;
    @NonNull
    public final TabLayout tabSecondQrcode;
    // variables
    @Nullable
    private QRCodeModel mQRCodeModel;
    @Nullable
    private String mTitle;
    /**
     * -1 sets every bit, so a new binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView textQrcode;

    public ActivityQrcodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed slot, which updateRegistration(0, ...) uses for the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.guideline13 = (Guideline) bindings[11];
        this.guideline51 = (Guideline) bindings[4];
        this.imageQrcode = (ImageView) bindings[2];
        this.imageQrcode.setTag(null);
        this.imageQrcodeBg = (ImageView) bindings[7];
        this.innerLayoutQrcode = (QRCodeLayout) bindings[6];
        this.layoutQrcode = (RelativeLayout) bindings[8];
        this.mboundView0 = (ToolbarBinding) bindings[3];
        // Registers the toolbar binding as a child of this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.outerLayoutQrcode = (RelativeLayout) bindings[5];
        this.tabFirstQrcode = (TabLayout) bindings[10];
        this.tabSecondQrcode = (TabLayout) bindings[9];
        this.textQrcode = (TextView) bindings[1];
        this.textQrcode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is the full-refresh bit; every mask in executeBindings includes it, so every
            // bound view is rewritten.
            mDirtyFlags = 0x40L;
        }
        // The toolbar binding keeps its own flags, so it has to be invalidated separately.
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
        // Pending work in the toolbar counts as pending work here too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11: variable id of QRCodeModel, 68: variable id of title
        if (11 == variableId) {
            // A value of the wrong type throws ClassCastException from these casts.
            setQRCodeModel((QRCodeModel) variable);
        } else if (68 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setQRCodeModel(@Nullable QRCodeModel QRCodeModel) {
        // Moves the slot-0 listener from the previous model to this one, or drops it on null, so
        // that field notifications from the new model reach onFieldChange.
        updateRegistration(0, QRCodeModel);
        this.mQRCodeModel = QRCodeModel;
        synchronized (this) {
            // 0x1 means the whole model was replaced; all four model masks (0x45, 0x49, 0x51,
            // 0x61) include it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public QRCodeModel getQRCodeModel() {
        return mQRCodeModel;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            // 0x2 appears only in the toolbar title mask 0x42.
            mDirtyFlags |= 0x2L;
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
        // Passes the same owner to the toolbar binding so both bindings use one lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so every other id falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeQRCodeModel((QRCodeModel) object, fieldId);
        }
        return false;
    }

    // field ids: 0 all, 66 text, 32 color, 67 textSize, 55 qrcode
    private boolean onChangeQRCodeModel(QRCodeModel QRCodeModel, int fieldId) {
        // Field id 0 means the whole object changed, so it is treated like replacing the model;
        // returning true tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 32) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 67) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unlisted field ids return false and leave the views unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes made during the pass set bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        // These defaults are used when the model is null: color 0, text null and therefore hidden,
        // size 0, and no bitmap.
        int qRCodeModelColor = 0;
        java.lang.String title = mTitle;
        java.lang.String qRCodeModelText = null;
        int qRCodeModelTextVisibility = 0;
        com.garlatro.worknamecard.model.QRCodeModel qRCodeModel = mQRCodeModel;
        android.graphics.Bitmap qRCodeModelQrcode = null;
        int qRCodeModelTextSize = 0;

        // 0x7d is 0x40|0x20|0x10|0x8|0x4|0x1, which is every bit except the title bit, so a change
        // to the title alone (0x2) skips reading the model.
        if ((dirtyFlags & 0x7dL) != 0) {


            // 0x49 is full refresh, color (0x8) or model replaced (0x1).
            if ((dirtyFlags & 0x49L) != 0) {

                if (qRCodeModel != null) {
                    // read QRCodeModel.color
                    qRCodeModelColor = qRCodeModel.getColor();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                if (qRCodeModel != null) {
                    // read QRCodeModel.text
                    qRCodeModelText = qRCodeModel.getText();
                }


                // Empty or null text hides the caption with GONE, so it takes no space; for
                // example, a model whose text is "" yields GONE.
                qRCodeModelTextVisibility = TextUtils.isEmpty(qRCodeModelText) ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // 0x51 is full refresh, textSize (0x10) or model replaced.
            if ((dirtyFlags & 0x51L) != 0) {

                if (qRCodeModel != null) {
                    // read QRCodeModel.textSize
                    qRCodeModelTextSize = qRCodeModel.getTextSize();
                }
            }
            // 0x61 is full refresh, qrcode (0x20) or model replaced.
            if ((dirtyFlags & 0x61L) != 0) {

                if (qRCodeModel != null) {
                    // read QRCodeModel.qrcode
                    qRCodeModelQrcode = qRCodeModel.getQrcode();
                }
            }
        }
        // Reads and writes use the same masks, so a value is written only when it was just read;
        // for example, a color change sets 0x8, which matches 0x49 but not 0x61, so the bitmap is
        // left alone.
        if ((dirtyFlags & 0x61L) != 0) {

            com.garlatro.worknamecard.databind.CustomBindingAdapter.setQRCode(this.imageQrcode, qRCodeModelQrcode);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // For example, setTitle sets 0x2, and 0x2 & 0x42 is nonzero, so the title is passed
            // on; a model change (0x1) does not touch the toolbar.
            this.mboundView0.setTitle(title);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textQrcode, qRCodeModelText);
            // Visibility follows the same mask as the text, because it is derived from the text
            // that was just read.
            this.textQrcode.setVisibility(qRCodeModelTextVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.textQrcode.setTextColor(qRCodeModelColor);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // The int size is widened to float when passed to the adapter.
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.textQrcode, qRCodeModelTextSize);
        }
        // Runs the toolbar's pending bindings last, after its title was set above, so the new
        // title is applied in this same pass.
        executeBindingsOn(mboundView0);
    }

    // e.g. B.inflate(LayoutInflater.from(context));
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B inflate = B.inflate(LayoutInflater.from(context), viewGroup, false);
    // e.g. B.inflate(LayoutInflater.from(context), viewGroup, attachToParent);
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B binding = B.inflate(LayoutInflater.from(context), viewGroup, false, bindingComponent);
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil picks the binding class from
        // R.layout.activity_qrcode.
        return (ActivityQrcodeBinding) DataBindingUtil.<ActivityQrcodeBinding>inflate(inflater, R.layout.activity_qrcode, root, attachToParent, bindingComponent);
    }

    // e.g. B.inflate(LayoutInflater.from(context), DataBindingUtil.getDefaultComponent());
    @NonNull
    public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent so bind receives the layout root itself.
        return bind(inflater.inflate(R.layout.activity_qrcode, null, false), bindingComponent);
    }

    // static bind methods
    // e.g. B.bind(view) // uses DataBindingUtil.getDefaultComponent()
    @NonNull
    public static ActivityQrcodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B.bind(view, bindingComponent)
    @NonNull
    public static ActivityQrcodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not an activity_qrcode root, and reports the tag it found.
        if (!"layout/activity_qrcode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityQrcodeBinding(bindingComponent, view);
    }
}
