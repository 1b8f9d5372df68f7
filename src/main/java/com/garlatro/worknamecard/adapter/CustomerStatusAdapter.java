/*
 * Lists customer statuses with one checked row, starting from the status id given at construction.
 * positionAndStatusID holds the selected position at index 0 and the status id at index 1, and
 * checkView moves the selection.
 */
package com.garlatro.worknamecard.adapter;

import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databinding.ActivityCustomerStatusItemBinding;
import com.garlatro.worknamecard.model.gson.StatusGroup;

import java.util.List;

public class CustomerStatusAdapter extends BaseDataBindingAdapter<StatusGroup, ActivityCustomerStatusItemBinding> {
    private Checkable temp;
    private int[] positionAndStatusID = new int[2];
    private boolean isFirst = true;
    private int checkItemId = -1;

    public CustomerStatusAdapter(int currentStatusId, List<StatusGroup> data) {
        super(R.layout.activity_customer_status_item, data);
        positionAndStatusID[1] = currentStatusId;
    }

    @Override
    protected void convert(BaseBindingViewHolder<ActivityCustomerStatusItemBinding> helper, ActivityCustomerStatusItemBinding binding, StatusGroup item) {
        binding.setStatusGroup(item);

        // Only the first bound row matching the initial status is checked here and saved in temp.
        // Later binds uncheck every row whose id differs from that initial id.
        if (isFirst && item.getId() == positionAndStatusID[1]) {
            positionAndStatusID[0] = helper.getAdapterPosition();
            binding.ctvName.setChecked(true);
            checkItemId = item.getId();
            temp = binding.ctvName;
            isFirst = false;
        } else if (checkItemId != item.getId()) {
            binding.ctvName.setChecked(false);
        }
    }

    public void checkView(int position) {
        // Only the view saved in temp is unchecked. A row off screen yields null and is left
        // alone, while the position and id are still recorded.
        if (temp != null) {
            temp.setChecked(false);
        }
        CheckedTextView ctvName = (CheckedTextView) getViewByPosition(position, R.id.ctv_name);
        if (ctvName != null) {
            ctvName.setChecked(true);
        }
        positionAndStatusID[0] = position;
        positionAndStatusID[1] = getData().get(position).getId();
    }
}
