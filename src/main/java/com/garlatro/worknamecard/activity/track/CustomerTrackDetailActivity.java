/*
 * Shows one tracking entry, loaded by id through TrackApi, together with the list of pages its
 * visitor viewed. Each server reply lands in mCallback, which binds the model, recomputes page and
 * time totals, starts TrackRefreshTimes and decides on the form tab, the arrow and a one-time edit
 * dialog. Local broadcasts then patch the bound row in place or supply a new visited list, so most
 * of them need a model to be loaded first. The static dialog helpers retitle, edit or delete the
 * entry through TrackApi and report the outcome by broadcast, and Starter builds the launching
 * intent.
 */
package com.garlatro.worknamecard.activity.track;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.GsonBuilder;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.ActivityController;
import com.garlatro.utils.DateUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.CustomerTrackDetailAdapter;
import com.garlatro.worknamecard.broadcast.TrackBroadcast;
import com.garlatro.worknamecard.broadcast.receiver.UmengPushBroadcastReceiver;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.databinding.ActivityCustomerTrackDetailBinding;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.TrackApi;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailData;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailModel;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailRow;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.service.TrackRefreshTimes;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.garlatro.worknamecard.sp.TrackSpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.message.entity.UMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own avatar click handler and its own pull-to-refresh listener; both paths end in a
 * reload or a screen launch.
 */
public class CustomerTrackDetailActivity extends BaseRxActivity implements View.OnClickListener,
        OnRefreshListener {
    private static final String TAG = CustomerTrackDetailActivity.class.getSimpleName();
    /**
     * Intent extra key for the track id read in onCreate; when the extra is absent mId stays 0,
     * because the field's current value is passed as the default.
     */
    public static final String ID = "id";
    /**
     * Intent extra key for the personal code, which goes to every detail request, the form and
     * customer screens, and the menu visibility check.
     */
    public static final String PERSONAL_CODE = "personal_code";

    /**
     * Also compared with the id carried by REFRESH_CUSTOMER_TRACK broadcasts, and read by Starter
     * through getId when it looks for an instance to reuse.
     */
    private int mId;//"日志"id
    private CustomerTrackDetailAdapter mAdapter;
    /**
     * Created in onCreate, started only when a loaded row isn't invalid, stopped in onStop and set
     * to null in onDestroy.
     */
    private TrackRefreshTimes mRefreshTimes;
    /**
     * Toggled by the arrow and pushed into the binding; it starts false, and that is the value
     * onCreate binds before the first load.
     */
    private boolean isShowMoreMsg;

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * One observer shared by every detail request, whether from onCreate, pull-to-refresh or
     * notThisCustomer; its disposable is handed to the base class through addDisposable.
     */
    private Observer<CustomerTrackDetailModel> mCallback = new Observer<CustomerTrackDetailModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull CustomerTrackDetailModel customerTrackDetailModel) {
            // Status 1 is success. Any other status shows the server message in a dialog and
            // leaves the previously bound model, if there is one, unchanged.
            if (customerTrackDetailModel.getStatus() == 1) {
                // Bound first, because calcTotal, the arrow runnable and later steps all read the
                // model back from the binding.
                binding.setCustomerTrackDetailModel(customerTrackDetailModel);
                //数据下来之后要重新计算前面的浏览汇总
                calcTotal(binding);

                //控制"查看更多"箭头的显示
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Copies the visibility returned by showMoreArrow onto the arrow; that
                        // method yields VISIBLE for a row with an open date and GONE otherwise.
                        switch (Utils.showMoreArrow(binding.getCustomerTrackDetailModel().getRow
                                ())) {
                            case View.GONE:
                                binding.ivArrow.setVisibility(View.GONE);
                                break;
                            case View.VISIBLE:
                                binding.ivArrow.setVisibility(View.VISIBLE);
                                break;
                            case View.INVISIBLE:
                                binding.ivArrow.setVisibility(View.INVISIBLE);
                                break;
                        }

                    }
                };
                // Posted to the arrow's message queue, so the check runs later on the main thread
                // rather than inside this callback.
                binding.ivArrow.post(runnable);

                //给"访问过"列表赋值
                mAdapter.setNewData(customerTrackDetailModel.getData());

                //刷新判断
                if (customerTrackDetailModel.getRow().getStatus() != CustomerTrackDetailRow.STATUS_INVALID && !mRefreshTimes
                        .isRefreshing()) {
                    // Starts only when the row isn't invalid and no refresh is already running, so
                    // repeated loads never start it twice; mId and the row's last time are passed
                    // through unchanged.
                    mRefreshTimes.startRefresh(1, mId, customerTrackDetailModel.getRow()
                            .getLastTime());
                }
                if (customerTrackDetailModel.getRow().getStatus() == CustomerTrackDetailRow.STATUS_INVALID) {
                    // An invalid entry also loses pull-to-refresh, and nothing in this class turns
                    // it back on.
                    binding.srlFriendTrackDetail.setEnableRefresh(false);
                }

                //当customer_id等于0(注意不是-1) 并且 needShowEditDialog==true
                if (customerTrackDetailModel.getRow().getCustomerId() == 0 && needShowEditDialog
                        ) {
                    // Passes customer id 0, so the dialog shows the name field and saving goes
                    // through trackIniSave.
                    showEditDialog(CustomerTrackDetailActivity.this, mId, 0,
                            binding.getCustomerTrackDetailModel().getRow().getName());
                    //只弹一次
                    needShowEditDialog = false;
                }

                //判断、显示页签
                mTabLayout.setVisibility(customerTrackDetailModel.getRow().getFormGatherId() != 0 ? View.VISIBLE : View.GONE);

                //判断、隐藏"有新客户打开日志了"
                PushSPUtils pushSPUtils = PushSPUtils.getInstance(3);
                // A stored push payload for this id is cleared now that the entry is on screen;
                // when getInstance yields null, push handling is skipped.
                if (pushSPUtils != null) {
                    try {
                        // An empty or missing stored payload means there is nothing to clear.
                        if (!TextUtils.isEmpty(pushSPUtils.getPushJson(mId))) {
                            UMessage msg = new UMessage(new JSONObject(pushSPUtils.getPushJson
                                    (mId)));
                            // Gson reads PushModel from the message's custom string only to obtain
                            // its msg id.
                            PushModel pushModel = new GsonBuilder().create().fromJson(msg
                                    .custom, PushModel.class);
                            //删除通知并消掉msg_id
                            UmengPushBroadcastReceiver.handleTargetActivityOpen(3, mId,
                                    pushModel.getMsgId());
                        }

                    } catch (JSONException e) {
                        // Removing the unparseable entry keeps every later load from failing on
                        // the same payload.
                        e.printStackTrace();
                        //上方两个解析过程出现错误时，删除此条目
                        pushSPUtils.removeMsgId(0, mId);
                    }
                }
            } else {
                // Both buttons just close the dialog; the server message is shown as its title.
                new IOSDialog.Builder(CustomerTrackDetailActivity.this)
                        .setTitle(customerTrackDetailModel.getMsg())
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .show();
            }
            // Runs after success and failure alike, so the refresh header always stops;
            // showEmptyBG accepts a model that was never bound.
            binding.srlFriendTrackDetail.finishRefresh(true);
            showEmptyBG(binding.getCustomerTrackDetailModel());
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // Errors only end the refresh, and they show the empty background when nothing was
            // loaded before.
            binding.srlFriendTrackDetail.finishRefresh(true);
            showEmptyBG(binding.getCustomerTrackDetailModel());
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Registered through LocalBroadcastManager, so it hears only in-process broadcasts, and
     * unregistered in onDestroy.
     */
    BroadcastReceiver mReceiver;
    /**
     * Read once from the intent and cleared after the first dialog, so later refreshes of a
     * customer-less entry don't open it again.
     */
    private boolean needShowEditDialog;
    private String mPersonalCode;

    /**
     * Holds the bound model; most methods read the current entry from here, and it stays null
     * until the first successful load.
     */
    private ActivityCustomerTrackDetailBinding binding;
    /**
     * The form/track tab strip found inside the root view; it is hidden unless the row has a
     * non-zero form gather id.
     */
    private TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //databinding的初始化
        binding = DataBindingUtil.setContentView(this, R.layout
                .activity_customer_track_detail);
        // The layout is inflated and the arrow flag (still false) is bound before super.onCreate
        // runs.
        binding.setIsShowMoreMsg(isShowMoreMsg);
        super.onCreate(savedInstanceState);

        //刷新判断器
        mRefreshTimes = new TrackRefreshTimes();

        // Must run before the request, because the first response writes to the adapter and the
        // tab layout that initView sets up.
        initView();

        //拿到id
        mId = getIntent().getIntExtra(ID, mId);
        //是否要打开编辑框
        needShowEditDialog = getIntent().getBooleanExtra(SHOW_EDIT_DIALOG, false);
        mPersonalCode = getIntent().getStringExtra(PERSONAL_CODE);
        //显示一个转圈圈的
        LoadingHelper.makeSpinCircle(this).show();
        //请求数据
        getNewData();
        //注册广播
        registerReceiver();

    }

    /**
     * Wires the tab strip, pull-to-refresh, list, arrow, avatar and empty-state link; it loads no
     * data.
     */
    private void initView() {
        //页签
        mTabLayout = (TabLayout) binding.getRoot().findViewById(R.id.form_and_track_tab_layout);
        // A one-element array lets the anonymous listener replace the tab it reselects. Tab 1 is
        // selected before the listener is attached, so this first selection launches nothing.
        TabLayout.Tab[] lastTab = {mTabLayout.getTabAt(1)};
        lastTab[0].select();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // MIN_VALUE marks that no tab switch has been recorded yet.
            int lastSelectedTabPosition = Integer.MIN_VALUE;
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The form tab is recognised by its text, not its position. Choosing it opens the
                // form screen and then selects the tab that was left. Example: on tab 1, choosing
                // the form tab records 1 on unselect, opens the form and reselects tab 1.
                if (ResUtils.getString(R.string.form_detail_text).equals(tab.getText())) {
                    //表单详情
                    FormDetailActivity.actionStart(CustomerTrackDetailActivity.this,
                            binding.getCustomerTrackDetailModel().getRow().getFormGatherId(),
                            mPersonalCode);

                    //选中上一个正确的
                    if (lastSelectedTabPosition != Integer.MIN_VALUE) {//如果记录过
                        lastTab[0] = mTabLayout.getTabAt(lastSelectedTabPosition);
                        lastTab[0].select();
                    }
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //记录上一个
                lastSelectedTabPosition = mTabLayout.getSelectedTabPosition();
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        //下拉刷新监听
        binding.srlFriendTrackDetail.setOnRefreshListener(this);
        //上拉加载的footerheight为0
        binding.srlFriendTrackDetail.setFooterHeight(0);

        //RecyclerView
        binding.recyclerViewFriendTrackDetail.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; mCallback fills it with setNewData and the refresh broadcast with
        // refreshDataList.
        mAdapter = new CustomerTrackDetailAdapter(null);
        // Load-more is off and the footer has no height, which leaves pull-down refresh as the
        // only gesture.
        mAdapter.setEnableLoadMore(false);
        binding.recyclerViewFriendTrackDetail.setAdapter(mAdapter);

        //箭头
        binding.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the binding flag changes; the layout decides what the extra content is.
                isShowMoreMsg = !isShowMoreMsg;
                binding.setIsShowMoreMsg(isShowMoreMsg);
            }
        });

        //点击头像的监听
        binding.customerAvatarAndNameLayout.ivAvatar.setOnClickListener(this);

        //空背景
        binding.emptyImgBg.setLearnMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The learn-more link on the empty background opens the track help page in
                // WebActivity.
                WebActivity.actionStart(CustomerTrackDetailActivity.this, HelpConfig.TRACK_HELP
                        .toString(), ResUtils.getString(R.string.track_text), false);
            }
        });
    }


    /**
     * The single place detail requests start from; every result, success or error, is handled by
     * mCallback.
     */
    private void getNewData() {
        TrackApi.trackPageDetail(mId, mPersonalCode).subscribe(mCallback);
    }

    /**
     * Builds one receiver for five local actions; most cases edit the bound row in place and rely
     * on the binding to redraw.
     */
    private void registerReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // An intent without an action is ignored.
                if (action == null) {
                    return;
                }

                switch (action) {
                    // Applied only when the customer id matches the bound row; if nothing is bound
                    // yet, notThisCustomer starts a load and this case is skipped.
                    case "com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE":
                        /*
                         * 如果单次日志只变化了这四个点，
                         * 此页面要监听到这些变化，刷新相应控件
                         */
                        if (notThisCustomer(intent)) {
                            break;
                        }
                    // The four values are copied straight from the extras, so a missing extra sets
                    // that field to null.
                    binding.getCustomerTrackDetailModel().getRow().setUserName(intent
                            .getStringExtra("customer_name"));
                    binding.getCustomerTrackDetailModel().getRow().setUserAvatar(intent
                            .getStringExtra("customer_avatar"));
                    binding.getCustomerTrackDetailModel().getRow().setStatusText(intent
                            .getStringExtra("customer_status_name"));
                    binding.getCustomerTrackDetailModel().getRow().setStatusColor(intent
                            .getStringExtra("customer_status_color"));
                        break;
                    // There is no customer check here: the title and customer name go onto
                    // whatever row is bound.
                    case "com.garlatro.worknamecard.broadcast.INIT_REMARK_CUSTOMER":
                        /*
                         * 在此页面初始化自动创建的客户
                         * 刷新标题和客户名称
                         */
                        binding.getCustomerTrackDetailModel().getRow().setName(intent
                                .getStringExtra("title"));
                        binding.getCustomerTrackDetailModel().getRow().setUserName(intent
                                .getStringExtra("customer_name"));
                        break;
                    case "com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER":
                        /*
                         * 客户被删除时，
                         * 此页面要监听到这些变化，刷新相应控件
                         */
                        if (notThisCustomer(intent)) {
                            break;
                        }
                        // Customer id becomes 0, so the menu then offers the title-and-name option
                        // and the edit dialog shows the name field.
                        binding.getCustomerTrackDetailModel().getRow().setUserName(null);
                        binding.getCustomerTrackDetailModel().getRow().setUserAvatar(null);
                        binding.getCustomerTrackDetailModel().getRow().setStatusText(null);
                        // The colour becomes an empty string, which stringToColor turns into
                        // transparent.
                        binding.getCustomerTrackDetailModel().getRow().setStatusColor("");
                        binding.getCustomerTrackDetailModel().getRow().setCustomerId(0);

                        break;
                    // The new title is applied to the bound row without comparing any id from the
                    // intent.
                    case "com.garlatro.worknamecard.broadcast.REMARK_TITLE":
                        /*
                         * 如果单次日志只变化了以下点，
                         * 此页面要监听到这些变化，刷新相应控件
                         */
                        binding.getCustomerTrackDetailModel().getRow().setName(intent
                                .getStringExtra("title"));

                        break;
                    case "com.garlatro.worknamecard.broadcast.REFRESH_CUSTOMER_TRACK":
                        //列表更新
                        // 解析id
                        if (intent.getIntExtra("id", -1) == mId) {//传过来的id与当前相等
                            Log.e(TAG, "onReceive:razar name=" + this + "\n\ttimes=" + mRefreshTimes);
                            // 解析list
                            ArrayList<CustomerTrackDetailData> list = intent.getParcelableArrayListExtra
                                    ("customer_list");
                            Log.e(TAG, "onReceive:razar size=" + list.size());
                            // An empty list is ignored, so the shown rows and totals stay as they
                            // were.
                            if (list.size() != 0) {//只有列表有数据的时候，刷新才有意义

                                //恢复数据
                                Log.e(TAG, "onReceive:razar list=" + list);
                                Log.e(TAG, "onReceive:razar " + this);
                                mAdapter.refreshDataList(list);
                                // The adapter's resulting data is written back into the model, so
                                // calcTotal and showEmptyBG work on the same rows the list shows.
                                binding.getCustomerTrackDetailModel().setData(mAdapter.getData());

                                //广播，更新底下日志
                                calcTotal(binding);
                                showEmptyBG(binding.getCustomerTrackDetailModel());
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.INIT_REMARK_CUSTOMER");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.REMARK_TITLE");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.REFRESH_CUSTOMER_TRACK");

        // Registered once per instance; onDestroy unregisters this same receiver.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Reloads when nothing is loaded yet; true also when the broadcast is about another customer.
     */
    private boolean notThisCustomer(Intent intent) {
        if (binding.getCustomerTrackDetailModel() == null) {
            getNewData();
            return true;
        }
        // A missing customer_id extra reads as 0, so it matches a row whose customer id is 0.
        return intent.getIntExtra("customer_id", 0) != binding.getCustomerTrackDetailModel().getRow().getCustomerId();
    }

    /**
     * Counts only rows with a positive id. Example: ids 5, 0 and 7 with durations 30, 10 and 20
     * give 2 pages and 50 time units. The totals are stored on the row, the model is rebound to
     * redraw, and the totals plus the row's open count are broadcast with mId. It needs a bound
     * model whose data list isn't null.
     */
    private void calcTotal(ActivityCustomerTrackDetailBinding binding) {
        CustomerTrackDetailModel model = binding.getCustomerTrackDetailModel();

        int pageTotal = 0;//浏览总页数
        int timeTotal = 0;//浏览总时长
        //统计
        for (CustomerTrackDetailData item : model.getData()) {
            if (item.getId() > 0) {//判断后带id的都是正常数据
                pageTotal++;
                timeTotal += item.getDuration();
            }
        }
        //给字段赋值
        model.getRow().setTotalPage(pageTotal);
        model.getRow().setTotalTime(timeTotal);
        //重新给databinding一份，用以刷新
        binding.setCustomerTrackDetailModel(model);

        //发送广播，更新底下日志列表
        TrackBroadcast.sendRefreshCustomerTrackListBroadcast(CustomerTrackDetailActivity.this,
                mId, pageTotal, binding.getCustomerTrackDetailModel().getRow().getTotalOpen()
                , timeTotal);
    }

    /**
     * 根据数据是否存在，显示空解决方案
     */
    public void showEmptyBG(CustomerTrackDetailModel customerTrackDetailModel) {
        // A null model or null data counts as zero rows, so the empty background shows before the
        // first successful load.
        int listSize = 0;
        if (customerTrackDetailModel != null && customerTrackDetailModel.getData() != null) {
            listSize = customerTrackDetailModel.getData().size();
        }

        binding.emptyImgBg.setVisibility(listSize > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the customer screen with the row's customer id, which can be 0 or -1 when no
        // customer is linked.
        if (id == R.id.iv_avatar) {
            CustomerShowActivity.actionStart(this,
                    binding.getCustomerTrackDetailModel().getRow().getCustomerId(), 0, mPersonalCode);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes refreshing on return under the same conditions as mCallback; the null check
        // covers a return before the first load has finished.
        if (binding.getCustomerTrackDetailModel()!=null&&
                binding.getCustomerTrackDetailModel().getRow().getStatus() != CustomerTrackDetailRow.STATUS_INVALID && !mRefreshTimes
                .isRefreshing()) {
            //重新回到页面时，恢复刷新状态
            mRefreshTimes.startRefresh(1, mId, binding.getCustomerTrackDetailModel().getRow()
                    .getLastTime());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Refreshing stops whenever the screen is hidden, and onStart restarts it.
        mRefreshTimes.stopRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The related-actions item depends only on isEmployeeHimself(mPersonalCode).
        getMenuInflater().inflate(R.menu.friend_track_detail_activity_menu, menu);

        //代人查看时直接隐藏"相关操作"菜单
        menu.findItem(R.id.more3).setVisible(AnalysisActivity.isEmployeeHimself(mPersonalCode));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.more3) {
            //如果没数据
            if (binding.getCustomerTrackDetailModel() == null) {
                // Without a loaded entry the item does nothing, because the pop-up needs the row's
                // customer id and title.
                return super.onOptionsItemSelected(item);
            }

            //弹窗
            final int customerId = binding.getCustomerTrackDetailModel().getRow().getCustomerId();
            showMore3Pop(this, mId, customerId, binding.getCustomerTrackDetailModel().getRow()
                    .getName());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so other screens can show the same action sheet given an activity, track id,
     * customer id and title. Every sheet has two entries, the second being delete. A customer id
     * of -1 offers a plain retitle, and any other value offers the combined title-and-name edit.
     * Clicks are matched by label text against the same string resources, so these labels must
     * stay distinct.
     */
    public static void showMore3Pop(final Activity activity, final int mId, final int
            customerId, final String titleName) {
        String[] items;
        if (customerId == 0) {
            items = new String[]{activity.getString(R.string.remark_title_and_name_when_id_equals_zero),
                    activity.getString(R.string.delete)};
        } else if (customerId == -1) {//无客户时，只有"备注标题"和"删除"项
            items = new String[]{activity.getString(R.string.remark_title),
                    activity.getString(R.string.delete)
            };
        } else {
            items = new String[]{activity.getString(R.string.remark_title_and_name_when_id_equals_zero),
                    activity.getString(R.string.delete)};
        }

        ActionSheetHelper.show(activity.getWindow().getContext(), items, "跟踪管理",
                new AdapterView.OnItemClickListener() {
                    // Assigned only after the retitle dialog is shown; the watcher can read it
                    // safely because the initial setText happens before the watcher is attached.
                    private Button positiveBtn;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long
                            id) {
                        // The tapped label is read back from the sheet's adapter and compared with
                        // the string resources below.
                        String str = (String) parent.getAdapter().getItem(position);
                        ActionSheetHelper.hide();
                        if (str.equals(activity.getString(R.string.remark_title))) {
                            //备注标题
                            View dialogView = LayoutInflater.from(activity).inflate(R.layout
                                    .edit_ios_dialog, null);
                            EditText editText = (EditText) dialogView.findViewById(R.id.et);
                            editText.setText(titleName);
                            editText.setHint("输入标题");
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int
                                        count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before,
                                                          int
                                                                  count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // An emptied field switches the hint to the shallow text
                                    // colour.
                                    if (s.toString().length() <= 0) {
                                        editText.setHintTextColor(ResUtils.getColor(R.color
                                                .shallow_text));
                                    }
                                    // Save is enabled only for at least two characters that differ
                                    // from the current title. Example: with title "Visit", both
                                    // "V" and "Visit" keep it disabled, while "Visits" enables it.
                                    if (s.toString().length() < 2 || s.toString().equals(titleName)) {
                                        positiveBtn.setEnabled(false);
                                    } else if (!positiveBtn.isEnabled()) {
                                        positiveBtn.setEnabled(true);
                                    }

                                }
                            });
                            final IOSDialog iosDialog = new IOSDialog.Builder(activity)
                                    .setTitle(R.string.remark_title)
                                    .setPositiveButton(R.string.tips_dialog_positive_btn_text, null)
                                    .setNegativeButton("取消", null)
                                    .setView(dialogView)
                                    .setCancelable(false)
                                    .show();
                            positiveBtn = iosDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            // Starts disabled, because the field still holds the unchanged title.
                            positiveBtn.setEnabled(false);
                            positiveBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog closes before the request, so a failure surfaces
                                    // only as the toast.
                                    iosDialog.dismiss();

                                    //显示一个转圈圈的
                                    LoadingHelper.makeSpinCircle(activity, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
                                    Observer<InternetModel> mCallback = new Observer<InternetModel>
                                            () {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            // The disposable is kept only when the activity
                                            // extends BaseRxActivity.
                                            if (activity instanceof BaseRxActivity) {
                                                ((BaseRxActivity) activity).addDisposable(d);
                                            }
                                        }

                                        @Override
                                        public void onNext(@NonNull InternetModel model) {
                                            // On success the title broadcast carries the field's
                                            // text as read when the response arrives.
                                            if (model.getStatus() == 1) {
                                                //发送广播(本页面以及底下日志列表对应条目都能接收)
                                                TrackBroadcast.sendRemarkTitleBroadcast
                                                        (activity, mId, editText.getText()
                                                                .toString());
                                            } else {
                                                //失败提示
                                                Toast.makeText(activity, model.getMsg(),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(@NonNull Throwable e) {
                                        }

                                        @Override
                                        public void onComplete() {
                                        }
                                    };
                                    // Sends the field's current text; the watcher has already
                                    // ensured it has at least two characters and differs from the
                                    // old title.
                                    TrackApi.trackSave(mId, editText.getText().toString())
                                            .subscribe(mCallback);

                                }
                            });

                        } else if (str.equals(activity.getString(R.string.remark_title_and_name_when_id_equals_zero))) {
                            //备注客户与标题(修改客户的备注)
                            showEditDialog(activity, mId
                                    , customerId, titleName);

                        } else if (str.equals(activity.getString(R.string.delete))) {
                            // Delete always goes through a confirmation dialog first.
                            showDeleteDialog(activity, mId);
                        }
                    }
                });
    }

    /**
     * Posts the dialog build to the decor view, so it runs later on the UI thread. A customer id
     * above 0 counts as a linked customer: the name row is hidden and only the title is saved. 0
     * or -1 shows the name row, and title and name are then saved together through trackIniSave.
     */
    private static void showEditDialog(final Activity activity, final int mId, final int customerId, final String titleName) {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                final boolean haveCustomerId = customerId > 0;
                LinearLayout linearLayout = (LinearLayout) LayoutInflater
                        .from(activity)
                        .inflate(R.layout.dialog_customer_track_detail_edit, null);
                final EditText etTitle = (EditText) linearLayout.findViewById(R.id.et_title);
                etTitle.setText(titleName);
                final EditText etName = (EditText) linearLayout.findViewById(R.id.et_name);
                etName.requestFocus();
                linearLayout.findViewById(R.id.ll_name).setVisibility(haveCustomerId ? View.GONE :
                        View.VISIBLE);
                final IOSDialog iosDialog = new IOSDialog.Builder(activity)
                        .setTitle("备注")
                        .setView(linearLayout)
                        .setPositiveButton("保存", null)
                        .setNegativeButton("取消", null)
                        .setCancelable(false)
                        .show();
                iosDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String title = etTitle.getText().toString();
                        final String name = etName.getText().toString();

                        // The title is checked first, then the name only when its row is visible;
                        // either failure toasts and keeps the dialog open.
                        if (TextUtils.isEmpty(title)) {
                            Toast.makeText(activity, "标题不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!haveCustomerId && TextUtils.isEmpty(name)) {
                            Toast.makeText(activity, "客户称呼不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The flag picks the request: trackSave for a linked customer,
                        // trackIniSave otherwise. Errors go to an empty consumer, so a failed
                        // request leaves the dialog open without a message.
                        Observable.just(haveCustomerId)
                                .flatMap(new Function<Boolean, ObservableSource<InternetModel>>() {
                                    @Override
                                    public ObservableSource<InternetModel> apply(@io
                                            .reactivex.annotations.NonNull Boolean aBoolean)
                                            throws
                                            Exception {
                                        if (aBoolean) {
                                            return TrackApi.trackSave(mId, title);
                                        }
                                        return TrackApi.trackIniSave(mId, title, name);
                                    }
                                })
                                .subscribe(new Consumer<InternetModel>() {
                                    @Override
                                    public void accept(InternetModel internetModel) throws Exception {
                                        // On success the matching broadcast goes out and the
                                        // dialog closes; on failure it stays open. The server
                                        // message is toasted either way.
                                        if (internetModel.getStatus() == 1) {
                                            if (haveCustomerId) {
                                                //保存标题
                                                TrackBroadcast.sendRemarkTitleBroadcast(activity, mId, title);
                                            } else {
                                                //初始化保存客户(包括称呼、标题)
                                                TrackBroadcast.sendInitRemarkCustomerBroadcast(activity, title, name);
                                            }
                                            iosDialog.dismiss();
                                        }
                                        Toast.makeText(activity, internetModel.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }, Functions.emptyConsumer());
                    }
                });
            }
        });
    }

    /**
     * Confirms, shows a spinner and calls trackDelete. Status 0 toasts the server message and the
     * screen stays; any other status broadcasts the deletion and finishes the given activity.
     * Errors are ignored.
     */
    private static void showDeleteDialog(final Activity activity, final int mId) {
        //删除
        new IOSDialog.Builder(activity)
                .setTitle("确定要删除吗")
                .setMessage(R.string.delete)
                .setPositiveButton("是", new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //显示一个转圈圈的
                        LoadingHelper.makeSpinCircle(activity).show();
                        Observer<InternetModel> mCallback = new Observer<InternetModel>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                if (activity instanceof BaseRxActivity) {
                                    ((BaseRxActivity) activity).addDisposable(d);
                                }
                            }

                            @Override
                            public void onNext(@NonNull InternetModel model) {
                                if (model.getStatus() == 0) {
                                    Toast.makeText(activity, model.getMsg(), Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    //发送广播(底下日志列表与上个页面都要删除此日志)
                                    TrackBroadcast.sendDeleteTrackBroadcast(activity, mId);
                                    // Finishes whichever activity was passed in, which need not be
                                    // this screen.
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        };
                        TrackApi.trackDelete(mId).subscribe(mCallback);

                    }
                })
                .setNegativeButton("否", null)
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver added in onCreate, so no later broadcast reaches this binding.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);

        if (binding.getCustomerTrackDetailModel() != null &&
                binding.getCustomerTrackDetailModel().getRow() != null) {
            // Stores the last computed page total for this id, but only when a row was loaded.
            TrackSpUtils.savePage(mId, binding.getCustomerTrackDetailModel().getRow()
                    .getTotalPage());
        }

        // onStop has already stopped refreshing by this point.
        mRefreshTimes = null;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh just reloads; mCallback ends the refresh header.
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

    /**
     * Read by Starter to find an existing instance showing the same id.
     */
    public int getId() {
        return mId;
    }

    /**
     * Builder for launching the screen: optionally set the personal code and edit-dialog flag,
     * then start with the track id; the defaults are null and false.
     */
    public static class Starter {
        private String personalCode = null;
        private boolean showEditDialog = false;

        private Starter() {
        }

        public static Starter getInstance() {
            return new Starter();
        }

        public Starter setPersonalCode(String personalCode) {
            this.personalCode = personalCode;
            return this;
        }

        public Starter setShowEditDialog(boolean showEditDialog) {
            this.showEditDialog = showEditDialog;
            return this;
        }

        public void start(Context context, int id) {
            Intent intent = new Intent(context, CustomerTrackDetailActivity.class);
            intent.putExtra(ID, id);
            intent.putExtra(SHOW_EDIT_DIALOG, showEditDialog);
            intent.putExtra(PERSONAL_CODE, personalCode);
            //如果是从表单详情页中打开时，从任务栈查找任务实例，复用页面
            if (context instanceof FormDetailActivity) {
                // Only when launched from the form screen: scans the tracked activities from the
                // top down, and if one shows the same id, the flags clear everything above it and
                // deliver the intent to that instance instead of creating a second one.
                for (int i = ActivityController.activityList.size() - 1; i >= 0; i--) {
                    Activity activity = ActivityController.activityList.get(i);
                    if (activity instanceof CustomerTrackDetailActivity &&
                            ((CustomerTrackDetailActivity) activity).getId() == id) {
                        //清除其上的Activity，并复用已存在的实例
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    }
                }
            }
            // With no match, or from any other context, a new instance starts normally.
            context.startActivity(intent);
        }
    }

    public static class Utils {
        /**
         * Divides with integers before formatting, so 125 over 2 pages formats 62; zero pages
         * returns "0" instead of dividing by zero.
         */
        public static String avgTime(long totalTime, int totalPage) {
            if (totalPage == 0) {
                return String.valueOf(0);
            } else {
                return DateUtils.formatTime(totalTime / totalPage);
            }
        }

        /**
         * 将传入的数值转为颜色，为空时返回透明
         */
        public static int stringToColor(String color) {
            // Empty or null yields transparent; otherwise Color.parseColor is used, which throws
            // for text it cannot parse, so "#FF0000" gives red.
            if (TextUtils.isEmpty(color)) {
                return Color.TRANSPARENT;
            }
            return Color.parseColor(color);
        }

        public static int showMoreArrow(CustomerTrackDetailRow row) {
            // VISIBLE only when a row exists and has a non-empty open date; otherwise GONE.
            boolean flag = row != null && !TextUtils.isEmpty(row.getOpenDate());
            Log.e("flower", "showMoreArrow: flag=" + String.valueOf(flag));
            return flag ? View.VISIBLE : View.GONE;
        }

        public static String invalidAndNewerOpen(CustomerTrackDetailRow row) {
            // Returns "-" only for a never-opened track with no opens. Otherwise it returns null.
            return (row != null && row.getStatus() == CustomerTrackDetailRow.STATUS_NEVER_OPEN && row.getTotalOpen() == 0) ? "-" : null;
        }
    }

    /**
     * Intent extra key shared by Starter and onCreate for the one-time edit dialog flag.
     */
    private static final String SHOW_EDIT_DIALOG = "show_edit_dialog";
}
