/*
 * Shows the rank group screen for one personal code. actionStart puts the code into the intent;
 * onCreate sets the rank_title string as the title, passes the code to a RankGroupViewModel bound
 * to the layout, and starts its data load.
 */
package com.garlatro.worknamecard.activity.rank;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.databinding.ActivityRankGroupBinding;
import com.garlatro.worknamecard.viewmodel.RankGroupViewModel;

public class RankGroupActivity extends BaseRxActivity {
    /**
     * The key is private, so the personal code is only placed in the intent by actionStart.
     */
    private static final String PERSONAL_CODE = "personal_code";
    public ActivityRankGroupBinding mBinding;
    public static final String BRANCH_ID = "branch_id";

    private RankGroupViewModel mViewModel;
    private String mPersonalCode;

    public static void actionStart(Context context, String personalCode) {
        Intent intent = new Intent(context, RankGroupActivity.class);
        intent.putExtra(PERSONAL_CODE, personalCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before the base onCreate, so the view exists when it runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank_group);
        super.onCreate(savedInstanceState);
        mBinding.setTitle(ResUtils.getString(R.string.rank_title));

        Intent intent = getIntent();
        mPersonalCode = intent.getStringExtra(PERSONAL_CODE);

        // The code may be null when the activity is started without actionStart.
        mViewModel = new RankGroupViewModel(this, mPersonalCode);
        mBinding.setViewModel(mViewModel);
        mViewModel.getInternetData();
    }

}
