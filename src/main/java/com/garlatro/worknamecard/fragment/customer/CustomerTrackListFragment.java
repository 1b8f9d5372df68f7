/*
 * Shows the follow-up track records for one customer and handles paging itself, calling
 * CustomerApi.customerTrack directly. onActivityCreated sets up the list and its empty view,
 * registers a receiver for deleted tracks, then loads the current page. Load-more fetches the next
 * page and advances the page counter only on success. A page shorter than PAGE_SIZE ends paging. A
 * successful response may also pass the customer's avatar and name to the host screen when the
 * host is a CustomerShowActivity. Each subscription is handed to addDisposable from the base
 * fragment.
 */
package com.garlatro.worknamecard.fragment.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.customer.CustomerShowActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.CustomerTrackListAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.databinding.FragmentCustomerTrackListBinding;
import com.garlatro.worknamecard.fragment.BaseRxFragment;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.CustomerApi;
import com.garlatro.worknamecard.model.gson.Customer;
import com.garlatro.worknamecard.model.gson.CustomerTrackListModel;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class CustomerTrackListFragment extends BaseRxFragment {
    private static final String CUSTOMER_ID = "customer_id";
    private static final String PERSONAL_CODE = "personal_code";
    private FragmentCustomerTrackListBinding mBinding;
    private int mCustomerId;
    private String mPersonalCode;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    /**
     * Read from an integer resource through the application instance when the fragment object is
     * constructed.
     */
    private final int PAGE_SIZE = MyApplication.getInstance().getResources().getInteger(R.integer.page_size);
    /**
     * The 1-based number of the last page loaded successfully. getMoreData requests the page after
     * it.
     */
    private int page = 1;

    private CustomerTrackListAdapter mAdapter;

    public static CustomerTrackListFragment newInstance(int customerId,
                                                        @Nullable String personalCode) {
        CustomerTrackListFragment fragmentViewPager = new CustomerTrackListFragment();
        Bundle args = new Bundle();
        args.putInt(CUSTOMER_ID, customerId);
        args.putString(PERSONAL_CODE, personalCode);
        fragmentViewPager.setArguments(args);
        return fragmentViewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing customer id reads as 0.
            mCustomerId = getArguments().getInt(CUSTOMER_ID);
            mPersonalCode = getArguments().getString(PERSONAL_CODE);
        }
        // The adapter starts with null data and is created before any view exists. It is the
        // single list that later loads and deletions modify.
        mAdapter = new CustomerTrackListAdapter(null, mPersonalCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext())
                , R.layout.fragment_customer_track_list, container, false);
        // The root stays invisible until the first request's success branch or its error handler
        // makes it visible.
        mBinding.getRoot().setVisibility(View.INVISIBLE);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Runs after initView, so the adapter is already attached when a deletion arrives. It is
        // unregistered in onDestroy.
        registerBroadcast();

        // The loading spinner is shown just before the first request is started.
        LoadingHelper.makeSpinCircle(getContext(), LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        getInternetData();
    }

    private void initView() {
        mBinding.recyclerViewCustomerShow.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds an 8dp spacing decoration with a single column, wrapped for the adapter.
        mBinding.recyclerViewCustomerShow.addItemDecoration(
                BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(8f), 1)));

        EmptyImageBackGround emptyImageBackGround = new EmptyImageBackGround(getContext());
        // In the empty state, the learn-more link opens the customer-info help page in a
        // WebActivity.
        emptyImageBackGround.setLearnMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.actionStart(getActivity(),
                        HelpConfig.HELP_CUSTOMER_INFO.toString(), null, false);
            }
        });
        mAdapter.setEmptyView(emptyImageBackGround);

        mBinding.recyclerViewCustomerShow.setAdapter(mAdapter);

        mBinding.srlCustomerTrackList.setEnableOverScrollDrag(false);

        // Each load-more gesture goes to getMoreData, which ends the gesture with finishLoadmore
        // or finishLoadmoreWithNoMoreData.
        mBinding.srlCustomerTrackList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMoreData();
            }
        });
    }

    private void registerBroadcast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());

        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "com.garlatro.worknamecard.broadcast.DELETE_TRACK":
                        // A missing id reads as 0. The scan runs from the end and removes only the
                        // first match found; no match leaves the list unchanged.
                        int deletingId = intent.getIntExtra("id", 0);
                        // Removing through the adapter updates both its data list and the
                        // displayed rows.
                        for (int i = mAdapter.getData().size() - 1; i >= 0; i--) {
                            if (mAdapter.getData().get(i).getId() == deletingId) {
                                mAdapter.remove(i);
                                break;
                            }
                        }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_TRACK");
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    private void getInternetData() {
        // This uses the stored page without incrementing it, and setNewData replaces the whole
        // list rather than appending to it.
        CustomerApi.customerTrack(mCustomerId, page, PAGE_SIZE)
                .subscribe(new Consumer<CustomerTrackListModel>() {
                    @Override
                    public void accept(CustomerTrackListModel customerTrackModel) throws Exception {
                        // Only status 1 is treated as success. Any other status shows the server
                        // message and leaves the list as it was.
                        if (customerTrackModel.getStatus() == 1) {
                            //不用处理空数据的情况，adapter内会处理
                            mAdapter.setNewData(customerTrackModel.getTracks());
                            // With a page size of 20, for example, 12 tracks disable load-more at
                            // once. Exactly 20 tracks keep it enabled, and the next pull requests
                            // page 2.
                            if (customerTrackModel.getTracks().size() < PAGE_SIZE) {
                                mBinding.srlCustomerTrackList.setEnableLoadmore(false);
                            }

                            // The avatar and name are passed on only when the response includes a
                            // customer and the host activity is a CustomerShowActivity. The
                            // customer id goes along with each value.
                            if (customerTrackModel.getCustomer() != null
                                    && getActivity() instanceof CustomerShowActivity) {
                                Customer customer = customerTrackModel.getCustomer();
                                ((CustomerShowActivity) getActivity())
                                        .setCustomerAvatar(customer.getId(),
                                                customer.getAvatar());
                                ((CustomerShowActivity) getActivity())
                                        .setCustomerName(customer.getId(),
                                                customer.getName());

                            }
                            mBinding.getRoot().setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), customerTrackModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error, only the root is revealed, so the list shows
                        // whatever the adapter already holds.
                        mBinding.getRoot().setVisibility(View.VISIBLE);
                    }
                }, Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                });
    }

    private void getMoreData() {
        // Requests page + 1 without changing page. For example, after page 1, a successful call
        // loads page 2 and only then sets page to 2.
        CustomerApi.customerTrack(mCustomerId, page + 1, PAGE_SIZE)
                .subscribe(new Consumer<CustomerTrackListModel>() {
                    @Override
                    public void accept(CustomerTrackListModel customerTrackModel) throws Exception {
                        if (customerTrackModel.getStatus() == 1) {
                            mAdapter.addData(customerTrackModel.getTracks());
                            page += 1;

                            // A short page means no more data: the footer is marked finished and
                            // load-more is switched off.
                            if (customerTrackModel.getTracks().size() < PAGE_SIZE) {
                                mBinding.srlCustomerTrackList.finishLoadmoreWithNoMoreData();
                                mBinding.srlCustomerTrackList.setEnableLoadmore(false);
                            } else {
                                mBinding.srlCustomerTrackList.finishLoadmore(true);
                            }
                        } else {
                            // A non-success status and a request error, handled just below, both
                            // end the gesture as failed and switch load-more off.
                            Toast.makeText(getActivity(), customerTrackModel.getMsg(), Toast.LENGTH_SHORT).show();
                            mBinding.srlCustomerTrackList.finishLoadmore(false);
                            mBinding.srlCustomerTrackList.setEnableLoadmore(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mBinding.srlCustomerTrackList.finishLoadmore(false);
                        mBinding.srlCustomerTrackList.setEnableLoadmore(false);
                    }
                }, Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in registerBroadcast.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }
}
