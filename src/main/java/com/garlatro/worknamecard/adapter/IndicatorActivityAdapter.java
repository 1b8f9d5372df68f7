/*
 * Fills each BaseQuickAdapter row with an IndicatorData entry's name and role, its avatar loaded
 * by Glide, and five counts (customers, forms, pv, uv, shares) shown as text.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.IndicatorData;

import java.util.List;

public class IndicatorActivityAdapter extends BaseQuickAdapter<IndicatorData, BaseViewHolder> {

    public IndicatorActivityAdapter(@Nullable List<IndicatorData> data) {
        super(R.layout.item_indicator_activity_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndicatorData item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_role, item.getRole());

        ImageView view = helper.getView(R.id.iv_avatar);
        // Loading into the same ImageView replaces any earlier request for a recycled row.
        Glide.with(mContext).load(item.getAvatar()).into(view);

        // Counts are turned into Strings because the holder's int setText overload would treat the
        // number as a string resource id.
        helper.setText(R.id.tv_customer_count_value, String.valueOf(item.getCustomerCount()));
        helper.setText(R.id.tv_form_count_value, String.valueOf(item.getFormCount()));
        helper.setText(R.id.tv_pv_value, String.valueOf(item.getPv()));
        helper.setText(R.id.tv_uv_value, String.valueOf(item.getUv()));
        helper.setText(R.id.tv_share_count_value, String.valueOf(item.getShareCount()));
    }
}
