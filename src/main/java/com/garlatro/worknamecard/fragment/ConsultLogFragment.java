/*
 * Shows a paged list of consultation log entries for one person, identified by a personal code
 * passed through the fragment arguments. After the activity is created, the fragment sets up the
 * list and the pull-to-load-more layout, registers a local broadcast receiver and requests page 1;
 * each load-more request then asks for the page after the last one that loaded. The receiver edits
 * entries already in the adapter when a customer note is saved or a customer is deleted, and it is
 * unregistered in onDestroy. Tapping an entry opens the customer's detail screen, and a help menu
 * item opens a web page.
 */
package com.garlatro.worknamecard.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.ConsultLogAdapter;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.AnalysisApi;
import com.garlatro.worknamecard.model.gson.ConsultLogData;
import com.garlatro.worknamecard.model.gson.ConsultLogModel;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.List;

/**
 * 面谈看板
 * 个人面谈
 */
public class ConsultLogFragment extends BaseRxFragment {
    public static final String PERSONAL_CODE = "personalCode";
    /**
     * Read from resources once, when the class loads; a page shorter than this value is taken as
     * the last page.
     */
    private static final int PAGE_SIZE = ResUtils.getInteger(R.integer.page_size);
    private SmartRefreshLayout mRefreshLayout;

    private String mPersonalCode;
    private ConsultLogAdapter mAdapter;

    /**
     * Static, so the title string is resolved once per process rather than once per fragment.
     */
    private static String title = ResUtils.getString(R.string.consult_log_title);

    /**
     * The personal code travels in the arguments bundle so that onCreate can read it back after
     * the fragment is recreated.
     */
    public static ConsultLogFragment newInstance(String personalCode) {

        Bundle args = new Bundle();
        ConsultLogFragment fragment = new ConsultLogFragment();
        args.putString(PERSONAL_CODE, personalCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPersonalCode = getArguments().getString(PERSONAL_CODE);
        }
        // Without this call, onCreateOptionsMenu is never invoked and the help item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consult_log, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView titleText = findViewById(R.id.toolbar_title);
        titleText.setText(title);
        RecyclerView recyclerView = findViewById(R.id.rv_consult_log);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data; the first page is set later by getInternetData.
        mAdapter = new ConsultLogAdapter(null, mPersonalCode);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            /**
             * Callback invoked when an item in this view has been clicked.
             *
             * @param adapter  The BaseQuickAdapter where the click happened.
             * @param view     The view within the BaseQuickAdapter that was clicked (this
             *                 will be a view provided by the adapter)
             * @param position The position of the view in the adapter.
             */
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof ConsultLogAdapter) {
                    //点击客户详情
                    ConsultLogData consultLogData = ((ConsultLogData) adapter.getData().get(position));
                    // Navigation needs both checks: the viewer must be the employee for this
                    // personal code, and the entry must still have a customer. The delete
                    // broadcast sets the customer id to 0, which turns the click off for that
                    // entry.
                    if (AnalysisActivity.isEmployeeHimself(mPersonalCode) && consultLogData.getCustomerId() != 0) {
                        //跳转到客户详情中
                        CustomerShowActivity.actionStart(getActivity(), consultLogData.getCustomerId(), 0, null);
                    }
                }

            }
        });

        recyclerView.setAdapter(mAdapter);
        // Adds 8dp spacing around each item, in a single column.
        recyclerView.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(8f), 1)));

        mRefreshLayout = findViewById(R.id.srl_consult_log);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getMoreInternetData();
            }
        });
        // Registered before the first request, so edits broadcast while page 1 is loading still
        // reach the adapter once data arrives.
        registerReceiver();

        LoadingHelper.makeSpinCircle(getContext()).show();
        getInternetData();
    }

    /**
     * Holds the last page that loaded successfully. getInternetData always loads page 1 without
     * changing it, and getMoreInternetData advances it only after a successful response.
     */
    private int page = 1;

    @SuppressLint("CheckResult")
    private void getMoreInternetData() {
        // An empty personal code is sent as null. With a page size of 10, a full first page leaves
        // load more enabled, so this call asks for page 2.
        AnalysisApi.getAnalysisConsultLog(TextUtils.isEmpty(mPersonalCode) ? null : mPersonalCode, page + 1, PAGE_SIZE)
                .subscribe(new Consumer<ConsultLogModel>() {
                               @Override
                               public void accept(ConsultLogModel consultLogModel) throws Exception {
                                   if (consultLogModel.getStatus() == 1) {
                                       List<ConsultLogData> data = consultLogModel.getData();
                                       mAdapter.addData(data);
                                       // The page advances only after the rows are appended, so a
                                       // failed request retries the same page next time.
                                       page ++;
                                       // Continuing the example: if page 2 returns 4 rows, 4 < 10,
                                       // so the layout reports no more data, load more is switched
                                       // off, and page stays at 2.
                                       if (data.size() < PAGE_SIZE) {
                                           mRefreshLayout.finishLoadmoreWithNoMoreData();
                                           mRefreshLayout.setEnableLoadmore(false);
                                       } else {
                                           mRefreshLayout.finishLoadmore(true);
                                       }
                                   } else {
                                       // A non-success status shows the server message and stops
                                       // further loading. A thrown error, handled below, only ends
                                       // the spinner as failed and leaves load more enabled.
                                       Toast.makeText(getContext(), consultLogModel.getMsg(), Toast.LENGTH_SHORT).show();
                                       mRefreshLayout.finishLoadmore(false);
                                       mRefreshLayout.setEnableLoadmore(false);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   mRefreshLayout.finishLoadmore(false);
                                   mRefreshLayout.finishLoadmore(false);
                               }
                           }, Functions.EMPTY_ACTION,
                        this::addDisposable);
    }

    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    private void registerReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The switch compares the action string. Only the two actions added to the filter
                // below can reach this receiver.
                switch (intent.getAction()) {
                    case "com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE":
                        // If the extra is missing, the id defaults to 0, so entries whose customer
                        // was already cleared to 0 would match too.
                        int customerId = intent.getIntExtra("customer_id", 0);
                        String customerName = intent.getStringExtra("customer_name");

                        List<ConsultLogData> list = mAdapter.getData();
                        for (ConsultLogData item : list) {
                            if (item.getCustomerId() == customerId) {
                                // Every entry for that customer is renamed, since one customer can
                                // appear in several log entries; the list is refreshed after each
                                // match.
                                item.setName(customerName);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case "com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER": {
                        int customerId01 = intent.getIntExtra("customer_id", 0);
                        List<ConsultLogData> list01 = mAdapter.getData();
                        for (ConsultLogData item : list01) {
                            if (item.getCustomerId() == customerId01) {
                                // The entry stays in the list, but a customer id of 0 disables
                                // navigation in the item click listener.
                                item.setCustomerId(0);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE"); // 修改面谈
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER"); // 删除客户
        // Only broadcasts sent through LocalBroadcastManager inside this app are delivered.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @SuppressLint("CheckResult")
    private void getInternetData() {
        // Always requests page 1 and replaces the adapter's data. It runs once, from
        // onActivityCreated.
        AnalysisApi.getAnalysisConsultLog(TextUtils.isEmpty(mPersonalCode) ? null : mPersonalCode, 1, PAGE_SIZE)
                .doFinally(new Action() {
                               @Override
                               public void run() throws Exception {
                                   // doFinally runs after either success or error, so the empty
                                   // placeholder is installed in both cases. The count check keeps
                                   // a second placeholder from being added if it is already there.
                                   if (mAdapter.getEmptyViewCount() == 0) {
                                       mAdapter.setEmptyView(new EmptyImageBackGround(getContext()));
                                   }
                               }
                           })

                .subscribe(new Consumer<ConsultLogModel>() {
                               @Override
                               public void accept(ConsultLogModel consultLogModel) throws Exception {
                                   if (consultLogModel.getStatus() == 1) {
                                       List<ConsultLogData> data = consultLogModel.getData();
                                       mAdapter.setNewData(data);
                                       // A first page shorter than PAGE_SIZE means there is
                                       // nothing more to fetch, so load more is turned off right
                                       // away.
                                       if (data.size() < PAGE_SIZE) {
                                           mRefreshLayout.setEnableLoadmore(false);
                                       }
                                   } else {
                                       Toast.makeText(getContext(), consultLogModel.getMsg(), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           },
                        Functions.emptyConsumer(),
                        Functions.EMPTY_ACTION,
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        }
                );
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver, which onActivityCreated calls; this keeps the anonymous
        // receiver from outliving the fragment.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the host's existing items first, so only this fragment's help menu is shown.
        menu.clear();
        inflater.inflate(R.menu.consult_log_help, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.help:
                // Opens the consultation help page in the in-app web screen, passing an empty
                // string and false as the other two arguments.
                WebActivity.actionStart(
                        getContext(),
                        HelpConfig.CONSULT_HELP.toString(),
                        "",
                        false
                );
                break;
        }
        // The call is passed to the superclass for every item, including help, so the result comes
        // from the base implementation.
        return super.onOptionsItemSelected(item);
    }
}
