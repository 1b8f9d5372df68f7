/*
 * Binds one ranking row per item. The row's accent colour comes from
 * RankGroupAdapter.rankToColorId, and tapping the row opens RankGroupActivity for that entry's
 * personal code.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.rank.RankGroupActivity;
import com.garlatro.worknamecard.databinding.ActivityRankDetailItemBinding;
import com.garlatro.worknamecard.model.gson.RankDetailData;

import java.util.List;

public class RankDetailAdapter extends BaseDataBindingAdapter<RankDetailData, ActivityRankDetailItemBinding> {

    public RankDetailAdapter(@Nullable List<RankDetailData> data) {
        super(R.layout.activity_rank_detail_item, data);
    }

    @Override
    protected void convert(final BaseBindingViewHolder<ActivityRankDetailItemBinding> helper, ActivityRankDetailItemBinding binding, final RankDetailData item) {
        binding.setRankDetailData(item);
        // The raw rank is passed straight through, so a negative rank here takes the rank_other
        // colour, unlike RankGroupAdapter, which maps ranks of 0 or less to 0.
        binding.setColor(ResUtils.getColor(RankGroupAdapter.rankToColorId(item.getRank())));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankGroupActivity.actionStart(helper.itemView.getContext(),item.getPersonalCode());
            }
        });
    }
}
