/*
 * Binds FormData rows through data binding, styles each row as read or unread via MarkAsReadHelper
 * keyed by the form id, and opens the form's detail screen on tap. A tap also triggers a partial
 * rebind carrying PAYLOADS_READ. That rebind restyles only the row's label views instead of
 * rebinding the whole item.
 */
package com.garlatro.worknamecard.adapter;

import android.app.Activity;
import android.view.View;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.databinding.ActivityFormItemBinding;
import com.garlatro.worknamecard.helper.MarkAsReadHelper;
import com.garlatro.worknamecard.model.gson.FormData;
import com.garlatro.worknamecard.model.gson.FormModel;

import java.util.List;

public class FormAdapter extends BaseDataBindingAdapter<FormData, ActivityFormItemBinding> {

    /**
     * Payload marker telling onBindViewHolder to apply read styling only.
     */
    private static final String PAYLOADS_READ = "PAYLOADS_READ";
    private String iconHost;
    private Activity activity;
    private String mPersonalCode;

    public FormAdapter(Activity activity, FormModel formModel, String personalCode) {
        // A null model starts the adapter with null data. addData and setNewData dereference their
        // model, so it must be non-null there.
        super(R.layout.activity_form_item, formModel != null ? formModel.getData() : null);
        this.activity = activity;
        this.mPersonalCode = personalCode;
        if (formModel != null) {
            this.iconHost = formModel.getIcon_host();
        }
    }

    @Override
    public void onBindViewHolder(BaseBindingViewHolder<ActivityFormItemBinding> holder, int position, List<Object> payloads) {
        ActivityFormItemBinding view = holder.getBinding();
        // No payload means a full bind through convert. With payloads, only the first one is
        // checked.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (payloads.get(0).equals(FormAdapter.PAYLOADS_READ)) {
            MarkAsReadHelper.markActivate(true, view.tvLabel1, view.tvLabel1Key, view.tvLabel2, view.tvLabel2Key, view.tvSource, view.tvSourceKey,view.tvProcessStatusKey,view.tvProcessStatus);
        }
    }

    public void addData(FormModel formModel) {
        super.addData(formModel.getData());
        this.iconHost = formModel.getIcon_host();
    }

    public void setNewData(FormModel formModel) {
        super.setNewData(formModel.getData());
        this.iconHost = formModel.getIcon_host();
    }

    @Override
    protected void convert(BaseBindingViewHolder<ActivityFormItemBinding> helper, ActivityFormItemBinding binding, FormData item) {
        final int id = item.getId();
        binding.setFormData(item);
        // Applies read or unread styling for this id on every full bind, so recycled rows do not
        // carry another form's state.
        MarkAsReadHelper.markAsRead(R.string.form_read_sp_name, item.getId(), new View[]{binding.tvLabel1, binding.tvLabel1Key, binding.tvLabel2, binding.tvLabel2Key, binding.tvSource, binding.tvSourceKey, binding.tvProcessStatusKey, binding.tvProcessStatus});
        binding.itemFormLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MarkAsReadHelper.isRead(R.string.form_read_sp_name, id);
                // The position is read at click time because the row may have moved since it was
                // bound.
                notifyItemChanged(helper.getLayoutPosition(), FormAdapter.PAYLOADS_READ);
                FormDetailActivity.actionStart(activity, id, mPersonalCode);
            }
        });
    }
}
