/*
 * Shows a consult log grouped by day, with avatar, name, action, time, user agent and location on
 * each row. A row shows the day label only when its day differs from the row above. The more-icon
 * appears only when the personal code passes the employee check and the item has a customer id.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.model.gson.ConsultLogData;

import java.util.List;

public class ConsultLogAdapter extends BaseQuickAdapter<ConsultLogData, BaseViewHolder> {

    private final String mPersonalCode;

    public ConsultLogAdapter(@Nullable List<ConsultLogData> data, String personalCode) {
        super(R.layout.fragment_consult_log_item, data);
        mPersonalCode = personalCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultLogData item) {
        // Layout position counts header views, so they are subtracted to index getData(). With one
        // header, the first log row has layout position 1 and index 0.
        int itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (itemPosition == 0) {
            // In BaseViewHolder, setGone(id, true) makes the view visible and false makes it GONE.
            // Example: days A, A, B show labels on rows 0 and 2 only.
            helper.setGone(R.id.tv_day, true);
            helper.setText(R.id.tv_day, item.getDay());
        } else {
            if (item.getDay().equals(getData().get(itemPosition-1).getDay())) {
                helper.setGone(R.id.tv_day, false);
                helper.setText(R.id.tv_day, null);
            } else {
                helper.setGone(R.id.tv_day, true);
                helper.setText(R.id.tv_day, item.getDay());
            }
        }
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_type_name, item.getAction());
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_ua, item.getUserUa());
        helper.setText(R.id.tv_location, item.getLocation());

        boolean visibleMore = false;
        // setVisible(false) makes the icon INVISIBLE, so the row layout keeps its space. The icon
        // shows only when isEmployeeHimself holds and the customer id is nonzero.
        if (AnalysisActivity.isEmployeeHimself(mPersonalCode)) {
            visibleMore = false;
            if (item.getCustomerId() != 0) {
                visibleMore = true;
            }
        }
        helper.setVisible(R.id.iv_more, visibleMore);
    }
}
