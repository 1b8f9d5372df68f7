/*
 * Shows the rank detail screen for one rank type and branch. actionStart puts the type, type name
 * and branch id into the intent, and onCreate reads them back. The title is the type name followed
 * by the rank_title string. A RankDetailViewModel built from the type and branch id is bound to
 * the layout and then asked to load its data.
 */
package com.garlatro.worknamecard.activity.rank;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.databinding.ActivityRankDetailBinding;
import com.garlatro.worknamecard.viewmodel.RankDetailViewModel;

public class RankDetailActivity extends BaseRxActivity {

    public ActivityRankDetailBinding mBinding;
    public static final String TYPE = "type";
    public static final String BRANCH_ID = "branch_id";
    public static final String TYPE_NAME = "type_name";
    private RankDetailViewModel mViewModel;
    private int type = 0;
    private String typeName = "";

    public static void actionStart(Context context, int type, String type_name, int branchId) {
        Intent intent = new Intent(context, RankDetailActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(TYPE_NAME, type_name);
        intent.putExtra(BRANCH_ID, branchId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view comes from data binding and is set before the base onCreate runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_rank_detail);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing type or branch id extra defaults to 0.
        type = intent.getIntExtra(TYPE, 0);
        typeName = intent.getStringExtra(TYPE_NAME);
        // For a type name of "Sales", the title is "Sales" directly followed by the rank_title
        // text, with no separator.
        mBinding.setTitle(typeName + ResUtils.getString(R.string.rank_title));
        int branchId = intent.getIntExtra(BRANCH_ID, 0);
        mViewModel = new RankDetailViewModel(this, type, branchId);
        mBinding.setViewModel(mViewModel);
        // The load starts only after the view model is bound, so its results can reach the layout.
        mViewModel.getInternetData();
    }

}
