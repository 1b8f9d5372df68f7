/*
 * Backs a ranking detail screen: the top three entries sit in a header with their own image views,
 * and the remaining entries fill the list below. The constructor builds the adapter and header at
 * once, so the activity's binding with rvAfterFourth must already exist when this view model is
 * created. getInternetData loads the ranking for the type and branch given at construction. It
 * fills first, second and third plus the adapter's data, and clears isFirstTimeLoad when the
 * request ends either way.
 */
package com.garlatro.worknamecard.viewmodel;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.rank.RankDetailActivity;
import com.garlatro.worknamecard.activity.rank.RankGroupActivity;
import com.garlatro.worknamecard.adapter.RankDetailAdapter;
import com.garlatro.worknamecard.databinding.ActivityRankDetailFirstThreeBinding;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.RankApi;
import com.garlatro.worknamecard.model.gson.RankDetailData;
import com.garlatro.worknamecard.model.gson.RankDetailModel;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.Map;

public class RankDetailViewModel {
    private RankDetailActivity mActivity;
    /**
     * Stays true until the first request terminates, on success or error, through doFinally.
     */
    public ObservableBoolean isFirstTimeLoad = new ObservableBoolean(true);

    public ObservableField<RankDetailAdapter> adapter = new ObservableField<>();
    /**
     * Filled from the same response as the list; the header binding reads these, and the click
     * listener takes the personal code from them.
     */
    public ObservableField<RankDetailData> first = new ObservableField<>();
    public ObservableField<RankDetailData> second = new ObservableField<>();
    public ObservableField<RankDetailData> third = new ObservableField<>();

    private int mType;
    private int mBranchId;

    public RankDetailViewModel(RankDetailActivity activity, int type, int branchId) {
        mActivity = activity;
        mType = type;
        mBranchId = branchId;

        initAdapter();
    }

    private void initAdapter() {
        // Starts with no data; setNewData fills it after the request.
        RankDetailAdapter rankDetailAdapter = new RankDetailAdapter(null);
        rankDetailAdapter.bindToRecyclerView(mActivity.mBinding.rvAfterFourth);
        rankDetailAdapter.setEmptyView(R.layout.background_empty);
        // With false, the header is not shown alongside the empty view, so an empty result shows
        // only the empty background.
        rankDetailAdapter.setHeaderAndEmpty(false);

        // The decor view is passed only as the parent for layout parameters; with attachToRoot
        // false the header is not attached there but added to the adapter below.
        ActivityRankDetailFirstThreeBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(mActivity),
                R.layout.activity_rank_detail_first_three,
                (ViewGroup) mActivity.getWindow().getDecorView(),
                false);
        binding.setViewModel(this);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is rebuilt on each click and pairs each podium image with its field, so
                // a tap on ivRank2 opens the group screen for second's personal code.
                Map<View, ObservableField<RankDetailData>> map = new HashMap<>();
                map.put(binding.ivRank1, binding.getViewModel().first);
                map.put(binding.ivRank2, binding.getViewModel().second);
                map.put(binding.ivRank3, binding.getViewModel().third);

                if (map.containsKey(v)) {
                    RankGroupActivity.actionStart(mActivity, map.get(v).get().getPersonalCode());
                }
            }
        };

        binding.ivRank1.setOnClickListener(onClickListener);
        binding.ivRank2.setOnClickListener(onClickListener);
        binding.ivRank3.setOnClickListener(onClickListener);

        rankDetailAdapter.addHeaderView(binding.getRoot());
        // The divider decoration is built from 1dp converted to pixels and 1, and is added
        // directly to the RecyclerView.
        mActivity.mBinding.rvAfterFourth.addItemDecoration(BrvahItemDecoration
                .delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(1.0F), 1)));

        adapter.set(rankDetailAdapter);
    }

    public void getInternetData() {
        // The spinner is shown before the request; doFinally runs Network.doFinally when the
        // request completes or fails.
        LoadingHelper.makeSpinCircle(mActivity).show();
        RankApi.rankDetail(mType, mBranchId)
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        Network.doFinally();
                        isFirstTimeLoad.set(false);
                    }
                })
                .subscribe(new Consumer<RankDetailModel>() {
                    @Override
                    public void accept(RankDetailModel model) throws Exception {
                        if (model.getStatus() == 1) {
                            first.set(model.getFirst());
                            second.set(model.getSecond());
                            third.set(model.getThird());
                            // adapter was set in the constructor, so get() is non-null here.
                            adapter.get().setNewData(model.getData());
                        } else {
                            Toast.makeText(mActivity, model.getMsg(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mActivity.addDisposable(disposable);
                    }
                });
    }
}
