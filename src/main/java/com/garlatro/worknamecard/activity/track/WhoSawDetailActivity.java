/*
 * Shows a detail list for one id taken from the launch intent, with summary figures (row count,
 * exit ratio, average pages, average duration) held in a data-binding model. onCreate binds the
 * layout, requests TrackApi.trackUserDetail into the shared observer mCallback, sets up the
 * pull-to-refresh RecyclerView and registers a local broadcast receiver. mCallback stores the
 * model in the binding, fills the adapter, starts the periodic TrackRefreshTimes while the row
 * status is not 2, and replays a stored push message. Broadcasts edit the bound model and adapter
 * in place, and calcTotal recomputes the summary and broadcasts it. onStart and onStop start and
 * stop the refresher; onDestroy unregisters the receiver and saves the row total.
 */
package com.garlatro.worknamecard.activity.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.WhoSawDetailAdapter;
import com.garlatro.worknamecard.broadcast.TrackBroadcast;
import com.garlatro.worknamecard.broadcast.receiver.UmengPushBroadcastReceiver;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.databinding.ActivityWhoSawDetailBinding;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.TrackApi;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.model.gson.WhoSawDetailData;
import com.garlatro.worknamecard.model.gson.WhoSawDetailModel;
import com.garlatro.worknamecard.model.gson.WhoSawDetailRow;
import com.garlatro.worknamecard.service.TrackRefreshTimes;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.garlatro.worknamecard.sp.TrackSpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.entity.UMessage;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WhoSawDetailActivity extends BaseRxActivity
        implements View.OnClickListener, OnRefreshListener {
    /**
     * Intent extra key for the id; a missing extra reads as 0, which getNewData treats as nothing
     * to load.
     */
    private static final String ID = "id";
    private ActivityWhoSawDetailBinding binding;
    private WhoSawDetailAdapter mAdapter;
    private int mId;
    /**
     * Started from onNext and onStart, only when the row status is not 2 and it is not already
     * refreshing; stopped in onStop and nulled in onDestroy.
     */
    private TrackRefreshTimes mRefreshTimes = new TrackRefreshTimes();

    /**
     * Shared by the first load and every pull-to-refresh, so every response passes through the
     * same steps.
     */
    private Observer<WhoSawDetailModel> mCallback = new Observer<WhoSawDetailModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull WhoSawDetailModel model) {
            // Status 1 is success; any other status shows the server message in a dialog and
            // leaves the previously bound model in place.
            if (model.getStatus() == 1) {
                // From here on, the receiver, calcTotal, onStart, the options menu and onDestroy
                // all read the current model from the binding, so it stays null until the first
                // success.
                binding.setWhoSawDetailModel(model);
                // Until status 2 is reached, the refresher polls with the id and the row's
                // lastTime just bound above.
                if (model.getRow().getStatus() != 2
                        && !mRefreshTimes.isRefreshing()) /*非结束状态*/
                    mRefreshTimes
                            .startRefresh(2,
                                    mId,
                                    binding.getWhoSawDetailModel().getRow().getLastTime());


                isShowUsingTips(model);

                // An empty data list skips both the recalculation and the adapter, so the rows
                // already shown stay as they were.
                if(model.getData().size() != 0){
                    calcTotal(binding);
                    mAdapter.setNewData(model.getData());
                }

                // Status 2 is treated as finished: pull-to-refresh is disabled, and the condition
                // above keeps the refresher from starting.
                if (model.getRow().getStatus() == 2) {
                    binding.srlWhoSawDetail.setEnableRefresh(false);
                }

                // getInstance(4) can yield null here, hence the check before any use.
                PushSPUtils pushSPUtils = PushSPUtils.getInstance(4);

                /* 从推送打开客户轨迹 */
                if (pushSPUtils != null) {
                    try {
                        // When a push payload is stored for mId, it is parsed as a UMessage, its
                        // custom JSON is mapped to a PushModel, and handleTargetActivityOpen is
                        // told that target 4 was opened for this id and message id.
                        if (!TextUtils.isEmpty(
                                pushSPUtils.getPushJson(mId))) {
                            UMessage msg = new UMessage(
                                    new JSONObject(
                                            pushSPUtils.getPushJson(
                                                    mId)));

                            GsonBuilder builder = new GsonBuilder();
                            Gson gson = builder.create();
                            PushModel pushModel =
                                    gson.fromJson(msg.custom,
                                            PushModel.class);

                            UmengPushBroadcastReceiver
                                    .handleTargetActivityOpen(4,
                                            mId,
                                            pushModel.getMsgId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pushSPUtils.removeMsgId(0, mId);
                    }
                }

            } else {
                new IOSDialog.Builder(WhoSawDetailActivity.this)
                        .setTitle(model.getMsg())
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .show();
            }

            // Runs after both the success and the error-status branches, so the refresh header
            // always closes and the empty background follows the bound model, which may be the
            // earlier one.
            binding.srlWhoSawDetail.finishRefresh(true);
            showEmptyBG(binding.getWhoSawDetailModel());
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // A failed request ends the same way, with the bound model unchanged.
            binding.srlWhoSawDetail.finishRefresh(true);
            showEmptyBG(binding.getWhoSawDetailModel());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * The help tip shows only when authorize is 0 and there are at least two rows; for example,
     * authorize 0 with 3 rows shows it, while 1 row or any other authorize value hides it.
     */
    private void isShowUsingTips(@NonNull WhoSawDetailModel model) {
        if (model.getRow().getAuthorize() == 0
                && model.getData().size() >= 2) {
            binding.tips.setVisibility(View.VISIBLE);
            binding.tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.actionStart(WhoSawDetailActivity.this,
                            HelpConfig.TRACK_WHO_HELP.toString(),
                            null,
                            false);
                }
            });
        } else {
            binding.tips.setVisibility(View.GONE);
        }
    }

    public static void actionStart(Context context, int customerId) {
        Intent intent = new Intent(context, WhoSawDetailActivity.class);
        intent.putExtra(ID, customerId);
        context.startActivity(intent);
    }

    /* 当名片查看记录被修改后 */
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Every branch below edits the bound model, so before the first successful load a broadcast
     * only triggers a fresh request.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int customerId = intent.getIntExtra("customer_id", 0);
            String customerName = intent.getStringExtra("customer_name");
            String customerAvatar = intent.getStringExtra("customer_avatar");
            String remarkName = intent.getStringExtra("title");
            if (binding.getWhoSawDetailModel() == null) {
                getNewData();
                return;
            }

            // The filter registered in onCreate admits only these four actions.
            switch (intent.getAction()) {
                case "com.garlatro.worknamecard.broadcast.REMARK_TITLE":
                    binding.getWhoSawDetailModel()
                            .getRow()
                            .setName(remarkName);
                    break;
                case "com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE":
                    // The adapter rewrites the customer's name and avatar in its rows, and the
                    // model's data is then replaced with the adapter's list so both hold the same
                    // rows.
                    mAdapter.changeCustomer(customerId,
                            customerName,
                            customerAvatar);
                    binding.getWhoSawDetailModel()
                            .setData(mAdapter
                                    .getData());
                    break;
                case "com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER":
                    // The removal is mirrored into the model the same way, but the summary figures
                    // are not recalculated here.
                    mAdapter.deleteCustomer(customerId);
                    binding.getWhoSawDetailModel()
                            .setData(mAdapter
                                    .getData());
                    break;

                case "com.garlatro.worknamecard.broadcast.REFRESH_WHO_SAW_TRACK":
                    /* 刷新名片查看列表 */
                    if (intent.getIntExtra(
                            "id",
                            -1) ==
                            mId) {
                        ArrayList<WhoSawDetailData> who_saw_list =
                                intent.getParcelableArrayListExtra(
                                        "who_saw_list");
                        if (who_saw_list.size() ==
                                0)
                            break;

                        mAdapter.refreshDataList(who_saw_list);
                        binding.getWhoSawDetailModel()
                                .setData(mAdapter
                                        .getData());
                        calcTotal(binding);
                    }
                    break;
            }

        }
    };

    /**
     * Derives the summary from the bound model's rows, writes it onto the row, and broadcasts id,
     * total, exit ratio and average pages so the list screen can update. Callers only reach it
     * with a non-empty data list.
     */
    private void calcTotal(ActivityWhoSawDetailBinding binding) {
        WhoSawDetailModel model = binding
                .getWhoSawDetailModel();
        WhoSawDetailRow row = binding
                .getWhoSawDetailModel()
                .getRow();
        float totalPageSize = 0;
        float exitPageCount = 0;

        List<WhoSawDetailData> list = model
                .getData();
        float totalDuration = 0;
        float invalidAndNewerOpenCount = 0;
        // Example: pages [1, 3, 1], with the third row invalid and durations 10 and 20 for the
        // first two. totalPageSize is 5 and exitPageCount is 2, giving exit ratio (int)(200 / 5) =
        // 40. Average pages is 5 / 3 ≈ 1.67, and average duration is 30 / (3 - 1) = 15.
        for (WhoSawDetailData data : list) {
            totalPageSize +=
                    data.getPage();
            if (data.getPage() < 2) {
                exitPageCount++;
            }
            if (!WhoSawDetailAdapter.WhoSawDetailAdapterUtils.isInvalidCustomer(data)) {
                totalDuration +=
                        data.getDuration();
            } else {
                invalidAndNewerOpenCount++;
            }
        }


        /*行总数*/
        row.setTotalNum(list.size());

        /*退出比例*/
        row.setExitRatio(
                ((int) ((exitPageCount * 100) / totalPageSize)));
        /*平均页数*/
        row.setAvgPage(
                totalPageSize / list.size());
        /*平均时长*/
        row.setAvgDuration(totalDuration / (list.size() - invalidAndNewerOpenCount));

        // The row was changed in place above; setRow stores it back on the model before the
        // broadcast reads its values.
        binding
                .getWhoSawDetailModel()
                .setRow(row);
        /* 通知名片列表更新数据 */
        TrackBroadcast.sendRefreshWhoSawListBroadcast(WhoSawDetailActivity.this,
                row.getId(),
                row.getTotalNum(),
                row.getExitRatio(),
                row.getAvgPage());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding inflates the layout before super.onCreate, so views exist while
        // BaseRxActivity's onCreate runs.
        binding = DataBindingUtil
                .setContentView(this,
                        R.layout.activity_who_saw_detail);
        super.onCreate(savedInstanceState);
        mId = getIntent().getIntExtra(ID, 0);
        LoadingHelper
                .makeSpinCircle(this)
                .show();
        getNewData();
        initView();

        // Registered for the life of the activity and removed in onDestroy.
        mLocalBroadcastManager =
                LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.REMARK_TITLE");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.REFRESH_WHO_SAW_TRACK");
        mLocalBroadcastManager.registerReceiver(
                mReceiver,
                intentFilter);
    }

    private void getNewData() {
        if (mId == 0)
            return;

        TrackApi.trackUserDetail(mId).subscribe(mCallback);
    }

    private void initView() {
        // A pull-to-refresh reaches onRefresh, which reuses getNewData and mCallback, and
        // mCallback closes the header.
        binding.srlWhoSawDetail.setOnRefreshListener(this);
        binding.recyclerViewWhoSawDetail
                .setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WhoSawDetailAdapter(null);

        mAdapter.bindToRecyclerView(binding.recyclerViewWhoSawDetail);
        mAdapter.setHeaderFooterEmpty(true, true);
        binding.recyclerViewWhoSawDetail.setAdapter(mAdapter);

        binding.recyclerViewWhoSawDetail.addItemDecoration(
                new DividerItemDecoration(this,
                        DividerItemDecoration.VERTICAL));

        // Zero add and move durations make refreshDataList changes appear without animation.
        binding.recyclerViewWhoSawDetail
                .getItemAnimator()
                .setAddDuration(0);
        binding.recyclerViewWhoSawDetail
                .getItemAnimator()
                .setMoveDuration(0);

        // The empty background is shown by showEmptyBG when there are no rows; its learn-more link
        // opens the TRACK_HELP page.
        binding.emptyImgBg.setLearnMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.actionStart(WhoSawDetailActivity.this, HelpConfig.TRACK_HELP.toString(),
                        ResUtils.getString(R.string.track_text),
                        false);
            }
        });

        binding.llAvgDuration.setOnClickListener(this);
        binding.llExitRatio.setOnClickListener(this);
    }

    public static class Utils {
        public static String formatRatio(int p) {
            return p + "%";
        }

        /**
         * Whole values print without a decimal, and others are rounded to one place: 2.0 gives
         * "2", 1.667 gives Math.round(16.67) / 10f = 1.7.
         */
        public static String formatAvgPage(float f) {
            int i = (int) f;
            if (f - i == 0) {
                return String
                        .valueOf(i);
            } else
                return String.valueOf(Math.round(f * 10) / 10f);
        }

        public static String invalidAndNewerOpen(WhoSawDetailRow row) {
            // Yields "-" only for a non-null row whose status is 0; otherwise null.
            return row != null && row.getStatus() == 0 ? "-" : null;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Nothing to resume before the first successful load.
        if (binding.getWhoSawDetailModel() == null)
            return;

        // Restarts the refresher that onStop stopped, under the same condition used in onNext.
        if (binding.getWhoSawDetailModel()
                .getRow()
                .getStatus() != 2
                && !mRefreshTimes.isRefreshing()) /*非结束状态*/
            mRefreshTimes
                    .startRefresh(2,
                            mId,
                            binding.getWhoSawDetailModel().getRow().getLastTime());
    }

    /**
     * A null model or null data counts as zero rows, which shows the empty background.
     */
    public void showEmptyBG(@Nullable WhoSawDetailModel model) {
        int count = 0;
        if (model != null && model.getData() != null)
            count = model.getData().size();

        binding.emptyImgBg.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.who_saw_detail_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.more3: {
                // The popup needs the row's name, so the menu item does nothing until a model is
                // bound.
                if (binding
                        .getWhoSawDetailModel() == null)
                    break;
                CustomerTrackDetailActivity.showMore3Pop(this, mId,
                        -1,
                        binding
                                .getWhoSawDetailModel()
                                .getRow()
                                .getName());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops whenever the activity is no longer visible; onStart resumes it.
        mRefreshTimes
                .stopRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);

        // The row's total is saved for mId only when a model with a row has been loaded.
        if (binding
                .getWhoSawDetailModel() != null && binding
                .getWhoSawDetailModel()
                .getRow() != null)
            TrackSpUtils
                    .savePage(mId,
                            binding
                                    .getWhoSawDetailModel()
                                    .getRow()
                                    .getTotalNum());

        mRefreshTimes = null;
    }

    @Override
    public void onClick(View view) {
        // Each summary cell opens a dialog explaining its formula; the exit-ratio text matches
        // calcTotal, where rows with fewer than two pages are divided by the sum of pages viewed.
        switch (view.getId()) {
            case R.id.ll_avg_duration:
                String avgWhoSawDetailTitle = "衡量入口内容质量";
                String avgWhoSawDetailContent = "停留时间大于59秒的好友、或查看页面数大于1的好友、或查看人已成为客户好友，通过取此三类停留时间的合计来求平均值";

                new IOSDialog
                        .Builder(WhoSawDetailActivity.this)
                        .setTitle(avgWhoSawDetailTitle)
                        .setMessage(avgWhoSawDetailContent)
                        .setPositiveButton(R.string.tips_dialog_positive_btn_text, null)
                        .show();
                break;
            case R.id.ll_exit_ratio:
                String exit_ratio_title = "衡量转化效果";
                String exit_ratio_content = "公式：只看一页/被查看总页数";
                new IOSDialog.Builder(WhoSawDetailActivity.this)
                        .setTitle(exit_ratio_title)
                        .setMessage(exit_ratio_content)
                        .setPositiveButton(R.string.tips_dialog_positive_btn_text, null)
                        .show();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Uses the same request and observer as the first load, and the observer calls
        // finishRefresh.
        getNewData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public int getId() {
        return mId;
    }
}
