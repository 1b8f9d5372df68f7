/*
 * Fills trail rows with visit date, entry and exit times, page count and formatted duration, using
 * view ids instead of data binding.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.utils.DateUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.CustomerTrailData;

import java.util.List;

public class CustomerTrailAdapter extends BaseQuickAdapter<CustomerTrailData, BaseViewHolder> {

    public CustomerTrailAdapter(@Nullable List<CustomerTrailData> data) {
        super(R.layout.fragment_customer_trail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerTrailData item) {
        // The first row hides its top connector line so the timeline begins at its first entry.
        helper.setVisible(R.id.v_top_line, helper.getAdapterPosition() != 0);
        helper.setText(R.id.tv_date, item.getDayDate());
        helper.setText(R.id.tv_enter_time, item.getOpenDate());
        helper.setText(R.id.tv_exit_time, item.getLeaveDate());
        helper.setText(R.id.tv_page, String.valueOf(item.getPage()));
        helper.setText(R.id.tv_duration, formatDurationTime(item.getDuration()));
    }


    /**
     * Turns the raw duration into display text through DateUtils.formatTime.
     */
    private String formatDurationTime(int duration) {
        return DateUtils.formatTime(duration);
    }
}
