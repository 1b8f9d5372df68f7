/*
 * Shows a customer's track entries as a vertical timeline, with a colored point per entry type and
 * an optional label. refreshDataList prepends newer entries and sets needHighLight so that the
 * first new entry's duration turns red on its next bind.
 */
package com.garlatro.worknamecard.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailItemBinding;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailData;

import java.util.List;

public class CustomerTrackDetailAdapter extends BaseDataBindingAdapter<CustomerTrackDetailData, ActivityCustomerTrackDetailItemBinding> {
    private static final String TAG = "CustomerTrackDetailAdapter";

    public CustomerTrackDetailAdapter(@Nullable List<CustomerTrackDetailData> data) {
        super(R.layout.activity_customer_track_detail_item, data);
    }

    @Override
    protected void convert(BaseBindingViewHolder<ActivityCustomerTrackDetailItemBinding> helper, ActivityCustomerTrackDetailItemBinding binding, CustomerTrackDetailData item) {
        binding.setCustomerTrackDetailData(item);

        // The first row hides its connector above so the timeline starts at its point.
        binding.vTopLine.setVisibility(helper.getAdapterPosition() == 0 ? View.INVISIBLE : View.VISIBLE);

        binding.ivPoint.setColorFilter(Utils.pointColor(item.getType()));

        // needHighLight is cleared at once, so only one bind turns red. The normal text color
        // returns 2000 ms later.
        if (item.getId() == needHighLight) {
            binding.tvDuration.setTextColor(Color.RED);
            needHighLight = -1;
            binding.tvDuration.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.tvDuration.setTextColor(ResUtils.getColor(R.color.shallow_text));
                }
            }, 2000);
        } else {
            binding.tvDuration.setTextColor(ResUtils.getColor(R.color.shallow_text));
        }

        // Entries of type 0 carry no label. Other types show the name, or a deleted marker when
        // the name is empty.
        if (item.getType() != 0) {
            binding.tvLabel1.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getName())) {
                binding.tvLabel1.setText("（已删除）");
            } else {
                binding.tvLabel1.setText(item.getName());
            }
        } else {
            binding.tvLabel1.setVisibility(View.GONE);
            binding.tvLabel1.setText("");
        }
    }

    private int needHighLight = -1;

    public void refreshDataList(List<CustomerTrackDetailData> data) {
        // data must not be empty, since get(0) throws on an empty list.
        needHighLight = data.get(0).getId();
        if (getData().size() != 0) {
            // The old first entry is dropped before the new entries are prepended.
            CustomerTrackDetailData oldFirst = getData().remove(0);
            // A single new entry with the same duration as the dropped one cancels the highlight:
            // durations 30 and 30 skip the red, while 30 and 45 turn it red.
            if (data.size() == 1 && oldFirst.getDuration() == data.get(data.size() - 1).getDuration()) {
                needHighLight = -1;
                getData().addAll(0, data);
                notifyDataSetChanged();
                return;
            }
        }
        getData().addAll(0, data);
        notifyDataSetChanged();
    }

    public static class Utils {
        /**
         * Types 0, 2, 3 and 4 get their own colors. Type 1 and any other value fall back to the
         * type 1 color, applied with SRC_ATOP so it tints only the point's own shape.
         */
        static PorterDuffColorFilter pointColor(int type) {
            int colorId;
            switch (type) {
                case 0:
                    colorId = R.color.customer_list_type0;
                    break;
                case 2:
                    colorId = R.color.customer_list_type2;
                    break;
                case 3:
                    colorId = R.color.customer_list_type3;
                    break;
                case 4:
                    colorId = R.color.customer_list_type4;
                    break;
                default:
                    colorId = R.color.customer_list_type1;
                    break;
            }
            return new PorterDuffColorFilter(ResUtils.getColor(colorId), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
