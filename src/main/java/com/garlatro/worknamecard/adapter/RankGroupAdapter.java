/*
 * Binds ranking-group rows: it shows each row's rank number and colour, and tapping a row opens
 * RankDetailActivity for that group's type and name under the current branch id. The static
 * rankToColorId maps a rank to a colour resource and is shared with RankDetailAdapter. setBranchId
 * changes the branch used by later taps, with no rebind needed, because the listener reads the
 * field when clicked.
 */
package com.garlatro.worknamecard.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.rank.RankDetailActivity;
import com.garlatro.worknamecard.databinding.ActivityRankGroupItemBinding;
import com.garlatro.worknamecard.model.gson.RankGroupData;

import java.util.List;

public class RankGroupAdapter extends BaseDataBindingAdapter<RankGroupData, ActivityRankGroupItemBinding> {

    private int mBranchId;

    public RankGroupAdapter(int branchId, @Nullable List<RankGroupData> data) {
        super(R.layout.activity_rank_group_item, data);
        mBranchId = branchId;
    }

    @Override
    protected void convert(BaseBindingViewHolder<ActivityRankGroupItemBinding> helper, ActivityRankGroupItemBinding binding, final RankGroupData item) {
        binding.setRankGroupData(item);

        // Ranks of 0 or less show no number and use the colour for 0, which is transparent.
        if (item.getRank() > 0) {
            binding.tvRank.setText(String.valueOf(item.getRank()));
            binding.setColor(ResUtils.getColor(rankToColorId(item.getRank())));
        } else {
            binding.tvRank.setText("");
            binding.setColor(ResUtils.getColor(rankToColorId(0)));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankDetailActivity.actionStart(
                        helper.itemView.getContext(),
                        item.getType(),
                        item.getRankName(),
                        mBranchId);
            }
        });

    }


    public void setBranchId(int branchId) {
        mBranchId = branchId;
    }

    /**
     * Picks a colour resource from a rank. A rank of 0 is transparent, 7 falls in 1 to 10, 50
     * falls in 11 to 50, and 51 falls in the last branch. A negative rank also falls through to
     * rank_other, because the first two ranges exclude it.
     */
    public static int rankToColorId(int rank) {
        int colorId;
        if (rank == 0) {
            colorId = R.color.transparent;
        } else if (rank > 0 && rank <= 10) {
            colorId = R.color.rank_1_to_10;
        } else if (rank > 10 && rank <= 50) {
            colorId = R.color.rank_11_to_50;
        } else {
            colorId = R.color.rank_other;
        }
        return colorId;
    }
}
