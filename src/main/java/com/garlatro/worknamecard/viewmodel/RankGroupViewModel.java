/*
 * Backs a screen for one person's ranking group. The constructor stores the starting personal code
 * and prepares the adapter and a 1dp divider decoration, both exposed as observable fields.
 * getInternetData fetches the group, fills avatar and name from the personal entry, and gives the
 * branch id and list to the adapter. gotoAnalysis and canGotoAnalysis both depend on personalCode,
 * which is set only in the constructor here.
 */
package com.garlatro.worknamecard.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.rank.RankGroupActivity;
import com.garlatro.worknamecard.adapter.RankGroupAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.RankApi;
import com.garlatro.worknamecard.model.gson.RankGroupModel;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class RankGroupViewModel {
    private RankGroupActivity mActivity;

    public ObservableField<String> avatar = new ObservableField<>();
    /**
     * Starts as an empty string rather than null, so the bound name begins blank.
     */
    public ObservableField<String> name = new ObservableField<>("");
    public ObservableField<String> personalCode = new ObservableField<>();

    public ObservableBoolean isFirstTimeLoad = new ObservableBoolean(true);

    public ObservableField<RankGroupAdapter> adapter = new ObservableField<>();
    public ObservableField<RecyclerView.ItemDecoration> decoration = new ObservableField<>();

    public RankGroupViewModel(RankGroupActivity activity, String init_personal_code) {
        mActivity = activity;
        personalCode.set(init_personal_code);
        initRecyclerViewRelated();
    }

    private void initRecyclerViewRelated() {
        // This local shadows the adapter field; this.adapter below is the observable one.
        RankGroupAdapter adapter = new RankGroupAdapter(0, null);
        adapter.bindToRecyclerView(mActivity.mBinding.rvRankGroup);
        adapter.setEmptyView(R.layout.background_empty);

        // Only stored here; unlike the adapter, it is not attached to the RecyclerView in this
        // class.
        decoration.set(BrvahItemDecoration.delegate(
                new ItemDecorationAlbumColumns(DensityUtil.dip2px(1.0F), 1)));
        this.adapter.set(adapter);
    }

    @SuppressLint("CheckResult")
    public void getInternetData() {
        LoadingHelper.makeSpinCircle(mActivity).show();

        RankApi
                .rankGroup(TextUtils.isEmpty(personalCode.get())?null:personalCode.get())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        Network.doFinally();
                        isFirstTimeLoad.set(false);
                    }
                })
                .subscribe(new Consumer<RankGroupModel>() {
                    @Override
                    public void accept(RankGroupModel model) throws Exception {
                        if (model.getStatus() == 1) {
                            avatar.set(model.getPersonal().getAvatar());
                            name.set(model.getPersonal().getName());
                            // The branch id arrives as a string and is parsed, so "12" becomes 12;
                            // it is set before the new rows are given to the adapter.
                            adapter.get().setBranchId(Integer.valueOf(model.getPersonal().getBranchId()));
                            adapter.get().setNewData(model.getData());
                        } else {
                            Toast.makeText(mActivity, model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mActivity.addDisposable(disposable);
                    }
                });
    }

    /**
     * Does nothing until a personal code is known.
     */
    public void gotoAnalysis() {
        if (personalCode.get() == null)
            return;

        AnalysisActivity.actionStart(mActivity,
                AnalysisActivity.USE_TYPE_RANK, personalCode.get(), name.get());
    }

    // Visibility for the analysis entry: hidden for the current user's own group
    public int canGotoAnalysis(boolean forGone) {
        // Gives GONE when no code is set or when it equals the logged-in user's id; otherwise
        // forGone decides, with true giving GONE and false giving VISIBLE.
        if (personalCode.get() == null ||
                personalCode.get().equals(MyApplication.entity.getPersonal().getId())) {
            return View.GONE;
        }
        return forGone?View.GONE:View.VISIBLE;
    }
}
