/*
 * Binds one customer-note row to a CustomerNoteData, two-way for the content text.
 * setCustomerNoteData stores the model and marks it dirty. executeBindings then writes content,
 * day and a currency-prefixed cost into the views, and on a full rebind also attaches a listener
 * that copies edits in the content view back into the model. The note image RecyclerView is only
 * exposed for the caller to fill. Instances come from inflate or bind, which check the root tag.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.helper.DecimalHelper;
import com.garlatro.worknamecard.model.gson.CustomerNoteData;

public class ItemCustomerNoteBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_note_img, 4);
    }

    /**
     * Root and two text views written by executeBindings; they are private because nothing outside
     * this class writes them.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;

    @NonNull
    public final RecyclerView rvNoteImg;

    @NonNull
    public final TextView tvCost;

    @Nullable
    private CustomerNoteData mCustomerNoteData;

    // Writes text edited in mboundView1 back to customerNoteData.content
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView1);
            // Reads the field when the change happens, so edits after a model swap go to the
            // current model; with no model the edit is dropped.
            CustomerNoteData customerNoteData = mCustomerNoteData;
            if (customerNoteData != null) {
                customerNoteData.setContent(textString);
            }
        }
    };

    // bit 0: customerNoteData, bit 1: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Maps five slots: 0 to 3 are tagged views whose tags are cleared, and slot 4 is the
     * RecyclerView found by id. The constructor ends with a full rebind so the text listener gets
     * attached.
     */
    public ItemCustomerNoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 5,
                sIncludes,
                sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rvNoteImg = (RecyclerView) bindings[4];
        this.tvCost = (TextView) bindings[2];
        this.tvCost.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone means a full rebind: it passes the 0x3 mask for the texts and the 0x2
            // test that attaches the text watcher.
            mDirtyFlags = 0x2L;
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
        // Only the id that setCustomerNoteData also announces is accepted; any other id returns
        // false.
        if (3 == variableId) {
            setCustomerNoteData((CustomerNoteData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks only bit 0, so the next pass rewrites the three texts but does not attach the watcher
     * again.
     */
    public void setCustomerNoteData(@Nullable CustomerNoteData customerNoteData) {
        this.mCustomerNoteData = customerNoteData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public CustomerNoteData getCustomerNoteData() {
        return mCustomerNoteData;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model is null: cost 0f and null day and content. tvCost
        // then still shows the currency symbol followed by the formatted zero.
        float customerNoteDataCost = 0f;
        CustomerNoteData customerNoteData = mCustomerNoteData;
        String customerNoteDataDay = null;
        String customerNoteDataContent = null;
        String costText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (customerNoteData != null) {
                customerNoteDataCost = customerNoteData.getCost();
                customerNoteDataDay = customerNoteData.getDay();
                customerNoteDataContent = customerNoteData.getContent();
            }
            String formattedCost = DecimalHelper.format("#,###.#", customerNoteDataCost);
            // The currency symbol comes from a string resource looked up through tvCost's
            // resources, so it follows the device configuration.
            costText = tvCost.getResources().getString(R.string.note_cost_currency_symbol) + formattedCost;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, customerNoteDataContent);
            TextViewBindingAdapter.setText(this.mboundView3, customerNoteDataDay);
            TextViewBindingAdapter.setText(this.tvCost, costText);
        }
        // The watcher is attached only on a full rebind, so it goes on once after construction
        // rather than on every model change.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView1androidTextAttrChanged);
        }
    }

    @NonNull
    public static ItemCustomerNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil with the given parent and component; the shorter overloads
     * fall back to the default component.
     */
    @NonNull
    public static ItemCustomerNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCustomerNoteBinding) DataBindingUtil.inflate(inflater, R.layout.item_customer_note, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCustomerNoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_customer_note, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCustomerNoteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCustomerNoteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag, otherwise a RuntimeException is thrown.
        if (!"layout/item_customer_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCustomerNoteBinding(bindingComponent, view);
    }

    /**
     * No observed fields are registered, so changes made to the model elsewhere reach the views
     * only after setCustomerNoteData is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
