/*
 * Shows the detail of one form, chosen by the id in the intent, and lets its owner open processing
 * for it. getInternetData loads the form through FormApi, stores the result in the shared `data`
 * field, and pushes the customer and three lists into the binding and the three adapters. The
 * process menu item, the tab listener, the avatar click and the local broadcast receiver all read
 * `data` or the bound customer, so each acts on the latest successful load. Broadcasts about this
 * form, its customer or its track either reload the form or patch or clear the bound customer in
 * place.
 */
package com.garlatro.worknamecard.activity.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.ActivityController;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.adapter.FormDetailAdapter;
import com.garlatro.worknamecard.broadcast.receiver.UmengPushBroadcastReceiver;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.databinding.ActivityFormDetailBinding;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.FormApi;
import com.garlatro.worknamecard.model.gson.FormDetailData;
import com.garlatro.worknamecard.model.gson.FormDetailModel;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.entity.UMessage;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class FormDetailActivity extends BaseRxActivity{

    /**
     * Intent extra keys: actionStart writes them and onCreate reads them back.
     */
    public static final String ID = "id";
    public static final String PERSONAL_CODE = "personal_code";
    private FormDetailAdapter mFormDetailAdapter;
    private FormDetailAdapter mItemDetailAdapter;
    private FormDetailAdapter mVisitorDetailAdapter;

    /**
     * Any Activity can start this screen; only a CustomerTrackDetailActivity caller gets the stack
     * check below. personalCode may be null and is passed on unchanged to the API, the adapters
     * and the screens opened from here.
     */
    public static void actionStart(Activity activity, int id, @Nullable String personalCode) {
        Intent intent = new Intent(activity, FormDetailActivity.class);
        intent.putExtra(ID, id);
        intent.putExtra(PERSONAL_CODE, personalCode);

        if (activity instanceof CustomerTrackDetailActivity) {

            //从客户轨迹跳转单据时，若该单据已在栈中，则清除其上方的页面并复用它
            for (int i = ActivityController.activityList.size() - 1; i >= 0 ; i--) {
                Activity activityInList = ActivityController.activityList.get(i);
                // The loop does not stop at the first match, but addFlags only ORs bits in, so
                // several matching instances still give the same two flags.
                if (activityInList instanceof FormDetailActivity && ((FormDetailActivity) activityInList).getId() == id) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }

        activity.startActivity(intent);
    }

    /**
     * Integer.MIN_VALUE when the intent has no id extra; getId exposes it so actionStart can find
     * this instance by form id.
     */
    private int mId;

    private MenuItem mProcessMenu;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    private String mPersonalCode;
    private FormDetailData data = new FormDetailData();
    private TabLayout mTabLayout;
    /**
     * Written by the tab listener when it moves the selection back off the customer-track tab.
     */
    private TabLayout.Tab lastTab;
    private ObservableBoolean haveCustomer = new ObservableBoolean();
    private ActivityFormDetailBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // the content view in place.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_form_detail);
        super.onCreate(savedInstanceState);
        mId = getIntent().getIntExtra(ID, Integer.MIN_VALUE);
        mPersonalCode = getIntent().getStringExtra(PERSONAL_CODE);

        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        // The response callback uses the adapters made in initView. The menu may be built before
        // or after the response; either sets the process item from the data loaded so far.
        getInternetData();
        initView();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "com.garlatro.worknamecard.broadcast.FORM_PROCESSED":
                        // A missing FORM_ID reads as 0, so it only matches a form whose id is 0.
                        if (intent.getIntExtra("FORM_ID", 0) == mId) {
                            getInternetData();
                            // Passing null hides the process item until the reload's callback sets
                            // it again from the new data.
                            mProcessMenu.setVisible(canShowProcessMenu(null));
                        }
                        break;
                    case "com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE":
                        // The customer is patched in place and not reloaded; a name or avatar
                        // extra that is absent leaves that field as it was.
                        if (mBinding.getCustomer() != null
                                && intent.getIntExtra("customer_id", 0) == mBinding.getCustomer().getId()) {
                            String name = intent.getStringExtra("customer_name");
                            if (name != null) {
                                mBinding.getCustomer().setName(name);
                            }
                            String avatar = intent.getStringExtra("customer_avatar");
                            if (avatar != null) {
                                mBinding.getCustomer().setAvatar(avatar);
                            }
                        }
                        break;
                    case "com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER":
                        if (mBinding.getCustomer() != null
                                && intent.getIntExtra("customer_id", 0) == mBinding.getCustomer().getId()) {
                            // Only the customer is cleared, in the header and in each adapter; the
                            // loaded lists stay on screen.
                            mBinding.setCustomer(null);
                            mFormDetailAdapter.setCustomer(null);
                            mItemDetailAdapter.setCustomer(null);
                            mVisitorDetailAdapter.setCustomer(null);
                        }
                        break;

                    case "com.garlatro.worknamecard.broadcast.DELETE_TRACK":
                        // Reloads only when the deleted track is this form's track detail base,
                        // compared by id (a missing extra reads as 0).
                        if (data.getTrackDetailBase() != null && data.getTrackDetailBase().getId() == intent.getIntExtra("id", 0)) {
                            getInternetData();
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.FORM_PROCESSED");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_TRACK");
        // Paired with the unregister in onDestroy, so the receiver lives as long as the activity.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @SuppressLint("CheckResult")
    private void getInternetData() {
        // Subscribes with success, error, completion and subscription callbacks; the subscription
        // is handed to addDisposable from the base class.
        FormApi.getFormDetail(mId, mPersonalCode)
                .subscribe(new Consumer<FormDetailModel>() {
                    @Override
                    public void accept(FormDetailModel model) throws Exception {
                        // A status of 1 counts as success; any other status shows the server's
                        // message in a dialog and leaves the old data in place.
                        if (model.getStatus() == 1) {
                            // Replacing the field means later menu creation and broadcast checks
                            // read this response, not the default object built with the field.
                            data = model.getData();

                            //赋值，然后立即绑定
                            mBinding.setCustomer(data.getCustomer());
                            mFormDetailAdapter.setCustomer(data.getCustomer());
                            mFormDetailAdapter.changeDataList(data.getForm());
                            mItemDetailAdapter.setCustomer(data.getCustomer());
                            mItemDetailAdapter.changeDataList(data.getItem());
                            mVisitorDetailAdapter.setCustomer(data.getCustomer());
                            mVisitorDetailAdapter.changeDataList(data.getVisitor());
                            //显示或隐藏处理菜单
                            if (mProcessMenu != null) mProcessMenu.setVisible(canShowProcessMenu(model.getData()));

                            // Visibility changes only when both customer and track base are
                            // present; then a zero id on either hides the tabs, for example
                            // customer 12 with track 0 gives GONE, and 12 with 7 gives VISIBLE.
                            // Otherwise the tabs keep their current state.
                            if (mBinding.getCustomer() != null && data.getTrackDetailBase() != null) {
                                mTabLayout.setVisibility(mBinding.getCustomer().getId() == 0 || data.getTrackDetailBase().getId() == 0 ? View.GONE : View.VISIBLE);
                            }
                            PushSPUtils pushSPUtils = PushSPUtils.getInstance(2);
                            if (pushSPUtils != null) {
                                try {
                                    // When a push message is stored for this form, it is parsed as
                                    // a UMessage, its custom JSON is read as a PushModel, and that
                                    // message id goes to the push receiver's handler.
                                    if (!TextUtils.isEmpty(pushSPUtils.getPushJson(mId))) {
                                        UMessage pushUMessage = new UMessage(new JSONObject(pushSPUtils.getPushJson(mId)));
                                        PushModel model1 = new GsonBuilder().create().fromJson(pushUMessage.custom, PushModel.class);
                                        UmengPushBroadcastReceiver.handleTargetActivityOpen(2, mId, model1.getMsgId());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // On a JSON parse failure the stored message id for this form
                                    // is removed.
                                    pushSPUtils.removeMsgId(0, mId);
                                }
                            }
                        } else {
                            // Neither dialog button has a listener attached.
                            new IOSDialog.Builder(FormDetailActivity.this)
                                    .setTitle(model.getMsg())
                                    .setPositiveButton("确定", null)
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The scroll view is made visible both when the request fails and when it
                        // completes.
                        mBinding.scrollView.setVisibility(View.VISIBLE);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mBinding.scrollView.setVisibility(View.VISIBLE);
                    }
                }, this::addDisposable);
    }



    private void initView() {

        RecyclerView item_recyclerView = findViewById(R.id.item_recyclerView);
        item_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The three adapters start from the default FormDetailData held in the field;
        // getInternetData swaps in the loaded lists with changeDataList.
        mItemDetailAdapter = new FormDetailAdapter(this, data.getItem(), mPersonalCode);
        item_recyclerView.setAdapter(mItemDetailAdapter);
        item_recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        RecyclerView form_recyclerView = findViewById(R.id.form_recyclerView);
        form_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mFormDetailAdapter = new FormDetailAdapter(this, data.getItem(), mPersonalCode);
        form_recyclerView.setAdapter(mFormDetailAdapter);
        form_recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        RecyclerView visitor_recyclerView = findViewById(R.id.visitor_recyclerView);
        visitor_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVisitorDetailAdapter = new FormDetailAdapter(this, data.getItem(), mPersonalCode);
        visitor_recyclerView.setAdapter(mVisitorDetailAdapter);
        visitor_recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mTabLayout = findViewById(R.id.form_and_track_tab_layout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Integer.MIN_VALUE means no tab has been unselected yet, so there is no earlier tab
            // to return to.
            int lastSelectedTabPosition = Integer.MIN_VALUE;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The track tab is recognised by its text matching the customer_track string, not
                // by its position.
                if (ResUtils.getString(R.string.customer_track).equals(tab.getText())) {
                    if (data.getTrackDetailBase() != null) {
                        CustomerTrackDetailActivity.Starter.getInstance()
                                .setPersonalCode(mPersonalCode).start(FormDetailActivity.this, data.getTrackDetailBase().getId());
                    }

                    // Moving the selection back keeps the track tab from staying selected, so
                    // selecting it again fires onTabSelected again.
                    if (lastSelectedTabPosition != Integer.MIN_VALUE) {
                        //选中之前的tab
                        lastTab = mTabLayout.getTabAt(lastSelectedTabPosition);
                        lastTab.select();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Stores the selected position while the tab being left is still selected, giving
                // onTabSelected the position to go back to.
                lastSelectedTabPosition = mTabLayout.getSelectedTabPosition();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });


        // Does nothing when no customer is bound, for example after a DELETE_CUSTOMER broadcast.
        mBinding.customerAvatarAndNameLayout.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinding.getCustomer() != null) {
                    CustomerShowActivity.actionStart(FormDetailActivity.this, mBinding.getCustomer().getId(), 0, mPersonalCode);
                }
            }
        });
    }



    /**
     * Passing null always gives false, which hides the item before data arrives. Data without a
     * track detail base also gives false.
     */
    private boolean canShowProcessMenu(@Nullable FormDetailData data) {
        //1.单据未处理时才显示
        //2.要是自己user code才有权限开启单据处理
        return data != null && data.getTrackDetailBase() != null && data.getTrackDetailBase().getStatus() == 0
                && AnalysisActivity.isEmployeeHimself(mPersonalCode);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_form_detail_menu, menu);
        // This is where mProcessMenu gets its value; the network callback and the receiver use it
        // after this.
        mProcessMenu = menu.findItem(R.id.process);
        // Hidden until a successful load sets the real visibility.
        mProcessMenu.setVisible(data.getTrackDetailBase() != null && canShowProcessMenu(data));
        // Returns whatever the base class decides about showing the menu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.process:
                // FormProcessActivity.actionStart returns without starting anything when the id is
                // 0.
                FormProcessActivity.actionStart(this, mId);
                break;
        }
        // The base class still receives every item, including the process item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration at the end of onCreate.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same page name, so each visit is
        // timed as a pair.
        MobclickAgent.onPageStart(PageConfig.FormDetail.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.FormDetail.name());
    }

    /**
     * Read by actionStart on instances in ActivityController's list to match an open screen to a
     * form id.
     */
    public int getId() {
        return mId;
    }
}
