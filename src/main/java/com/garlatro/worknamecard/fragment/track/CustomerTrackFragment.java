/*
 * Shows a list of friend tracks. The list starts from data passed in through the arguments, can be
 * replaced later through changeDataList and can be extended page by page with load-more. onCreate
 * reads the initial list and registers a local broadcast receiver, which onDestroy unregisters;
 * the receiver patches the adapter in place when customers or tracks are deleted, renamed or have
 * their counts changed. onCreateView builds the placeholder and the list. Each load-more gesture
 * requests the next page of friend tracks through the shared moreCall observer, which appends the
 * results and advances the page counter.
 */
package com.garlatro.worknamecard.fragment.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.FriendTrackAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.https.api.TrackApi;
import com.garlatro.worknamecard.model.gson.FriendTrackModel;
import com.garlatro.worknamecard.model.gson.TrackModel;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的轨迹列表
 */
public class CustomerTrackFragment extends Fragment {
    private final static String TAG = "CustomerTrackFragment";
    /**
     * Argument key for the initial parcelable track list.
     */
    private static final String LIST = "list";
    private static final int PAGE_SIZE = MyApplication.getInstance().getResources().getInteger(R.integer.page_size);

    /**
     * Last page loaded; load-more asks for page + 1 and raises this only when that page brings
     * items.
     */
    private int page = 1;

    private FriendTrackAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    // 装饰性控件
    private EmptyImageBackGround mEmptyView;

    // 接受的轨迹列表的数据列表
    private List<FriendTrackModel> mFriendTrackModelList;

    /**
     * Kept so that onDestroy unregisters from the same manager the receiver was registered with.
     */
    private LocalBroadcastManager mLocalBroadcastManager;

    public CustomerTrackFragment() {
        // Required empty public constructor
    }

    /**
     * The list must be parcelable to fit in the arguments bundle; a null list reaches the adapter
     * as null starting data.
     */
    public static CustomerTrackFragment newInstance(ArrayList<FriendTrackModel> trackModels) {
        CustomerTrackFragment fragment = new CustomerTrackFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(LIST, trackModels);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        if (getArguments() != null) {
            // Read here, before onCreateView hands this list to the adapter.
            mFriendTrackModelList = getArguments().getParcelableArrayList(LIST);
        }
        // Registered in onCreate and released in onDestroy, so updates still arrive while the
        // fragment exists even if its view has been destroyed.
        registerBroadcast();
    }

    /**
     * Subscribes to five app-local actions: customer deletion, track deletion, saved note, title
     * change and track-count refresh.
     */
    private void registerBroadcast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_TRACK");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.REMARK_TITLE");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.REFRESH_CUSTOMER_TRACK_LIST");
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Maps each action to one adapter update. Missing int extras fall back to -1, which is passed
     * on as the id or value, and actions outside the five registered ones fall through the switch
     * with no effect.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        private static final String TAG = "BroadcastReceiver";
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: " );
            switch (intent.getAction()) {
                case "com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER":
                    int customerId = intent.getIntExtra("customer_id", -1);
                    mAdapter.deleteCustomer(customerId);
                    break;
                case "com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE":
                    // A saved note carries the customer's new name and avatar, which go to
                    // changeCustomerMsg along with the customer id.
                    int cid = intent.getIntExtra("customer_id", -1);
                    String customName = intent.getStringExtra("customer_name");
                    String customAvatar = intent.getStringExtra("customer_avatar");
                    mAdapter.changeCustomerMsg(cid, customName, customAvatar);
                    break;
                case "com.garlatro.worknamecard.broadcast.REMARK_TITLE":
                    int trackId = intent.getIntExtra("id", -1);
                    String newTitle = intent.getStringExtra("title");
                    mAdapter.remarkTitle(trackId, newTitle);
                    break;
                case "com.garlatro.worknamecard.broadcast.DELETE_TRACK":
                    int rid = intent.getIntExtra("id", -1);
                    mAdapter.deleteTrack(rid);
                    break;
                case "com.garlatro.worknamecard.broadcast.REFRESH_CUSTOMER_TRACK_LIST":
                    // A count refresh passes the track id with its total_page, total_open and
                    // total_time values, each -1 when absent.
                    int trackListId = intent.getIntExtra("id", -1);
                    int totalPage = intent.getIntExtra("total_page", -1);
                    int totalOpen = intent.getIntExtra("total_open", -1);
                    int totalTime = intent.getIntExtra("total_time", -1);
                    mAdapter.remarkTrackThumbnail(trackListId, totalPage, totalOpen, totalTime);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.e("flower", "onCreateView: ");
        View view = inflater.inflate(R.layout.fragment_customer_track, container, false);
        // The empty view is built before the list but is attached only in changeDataList, so no
        // placeholder shows until that method is called.
        initEmptyView();
        initRecyclerView(view);
        return view;
    }

    private void initEmptyView() {
        mEmptyView = new EmptyImageBackGround(getActivity());
        mEmptyView.setLearnMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.actionStart(getActivity(), HelpConfig.TRACK_HELP.toString(), ResUtils.getString(R.string.track_text), false);
            }
        });
    }

    private void initRecyclerView(View view) {
        RecyclerView mRecyclerView = view.findViewById(R.id.fragment_recycler_view_friend_track);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter uses the list from the arguments as its starting data.
        mAdapter = new FriendTrackAdapter(mFriendTrackModelList);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setHeaderFooterEmpty(true, true);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = view.findViewById(R.id.srl_customer_track);
        // Only load-more is wired; no refresh listener is set on this layout.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMore();
            }
        });
    }

    /**
     * Requests the next page of friend tracks; the reply is handled by moreCall.
     */
    private void getMore() {
        TrackApi.trackMy(TrackApi.FRIEND_TRACK, page + 1, PAGE_SIZE)
                .subscribe(moreCall);
    }

    /**
     * A single observer shared by every load-more request.
     */
    private Observer<TrackModel> moreCall = new Observer<TrackModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // The subscription is tracked only when the host activity is a BaseRxActivity;
            // otherwise nothing holds it.
            if (getActivity() instanceof BaseRxActivity) {
                ((BaseRxActivity) getActivity()).addDisposable(d);
            }
        }

        @Override
        public void onNext(@NonNull TrackModel trackModel) {
            if (trackModel.getStatus() == 1) {
                // page advances only when items arrive. Any reply shorter than PAGE_SIZE,
                // including an empty one, ends paging: with PAGE_SIZE 10, a reply of 10 items just
                // finishes loading, while a reply of 4 items is appended and then stops further
                // loading.
                if (trackModel.getFriendTrackModelList().size() > 0) {
                    mAdapter.addData(trackModel.getFriendTrackModelList());
                    page += 1;
                }
                if (trackModel.getFriendTrackModelList().size() < PAGE_SIZE) {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                    mRefreshLayout.setEnableLoadmore(false);
                } else {
                    mRefreshLayout.finishLoadmore(true);
                }
            } else {
                // A non-success status shows the server message as a toast and turns load-more
                // off.
                Toast.makeText(getActivity(), trackModel.getMsg(), Toast.LENGTH_SHORT)
                        .show();
                mRefreshLayout.finishLoadmore(false);
                mRefreshLayout.setEnableLoadmore(false);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // Errors end the loading animation as failed and disable load-more.
            mRefreshLayout.finishLoadmore(false);
            mRefreshLayout.setEnableLoadmore(false);
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * 刷新轨迹列表数据
     *
     * @param mFriendTrackModelList 新的数据
     */
    public void changeDataList(List<FriendTrackModel> mFriendTrackModelList) {
        // The placeholder is attached on every call, even when the new list is null.
        mAdapter.setEmptyView(mEmptyView);
        // A null list keeps the current data. Otherwise the new list becomes both this field and
        // the adapter's data, and a list shorter than PAGE_SIZE disables load-more.
        if (mFriendTrackModelList != null) {
            this.mFriendTrackModelList = mFriendTrackModelList;
            mAdapter.setNewData(this.mFriendTrackModelList);
            if (this.mFriendTrackModelList.size() < PAGE_SIZE) {
                mRefreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast in onCreate so the receiver does not outlive the fragment.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }
}
