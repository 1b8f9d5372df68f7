/*
 * Shows the list of "who saw" track records in a RecyclerView and pages in more of them from the
 * server when the user pulls up. The first page comes from outside, through the fragment arguments
 * or `changeDataList`. Later pages come from `TrackApi.trackMy` through the shared `moreCall`
 * observer, which appends rows and advances `page`. A local broadcast receiver, registered in
 * `onCreate` and removed in `onDestroy`, edits rows already in the adapter when other screens
 * delete a track, rename it or update its stats.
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

import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.WhoSawAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.https.api.TrackApi;
import com.garlatro.worknamecard.model.gson.TrackModel;
import com.garlatro.worknamecard.model.gson.WhoSawModel;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class WhoSawFragment extends Fragment {
    private static final String TAG = "WhoSawFragment";
    private static final String ARG_PARAM1 = "param1";

    /**
     * Read once, when the class is first loaded, from the application's resources, so
     * `MyApplication.getInstance()` must already exist by then. It is both the size asked of the
     * server and the threshold below which a page counts as the last one.
     */
    private static final int PAGE_SIZE = MyApplication.getInstance().getResources().getInteger(R.integer.page_size);
    private List<WhoSawModel> mWhoSawModelList;
    private WhoSawAdapter mAdapter;
    private LocalBroadcastManager mLocalBroadcastManager;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the last page already shown and starts at 1, because the first page is supplied from
     * outside. `getMore` asks for `page + 1`, and `page` only advances after a successful,
     * non-empty reply.
     */
    private int page = 1;
    private EmptyImageBackGround mEmptyView;

    public WhoSawFragment() {
        // Required empty public constructor
    }

    public static WhoSawFragment newInstance(String param1) {
        WhoSawFragment fragment = new WhoSawFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If no arguments were set, the list stays null and the adapter is later built with
            // null data.
            mWhoSawModelList= getArguments().getParcelableArrayList(ARG_PARAM1);
        }
        // The receiver outlives the view, since it is registered here and unregistered in
        // `onDestroy`, but every case it handles calls `mAdapter`, which is only created in
        // `onCreateView`.
        registerBroadcast();
    }

    /**
     * 用来监听数据是否发生变化
     */
    private void registerBroadcast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER");
        filter.addAction("com.garlatro.worknamecard.broadcast.DELETE_TRACK");
        filter.addAction("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE");
        filter.addAction("com.garlatro.worknamecard.broadcast.REMARK_TITLE");
        filter.addAction("com.garlatro.worknamecard.broadcast.REFRESH_WHO_SAW_LIST");
        mLocalBroadcastManager.registerReceiver(mReceiver,filter);
    }

    /**
     * 主页“我看过”页面监听的 broadcast
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: " );
            String action = intent.getAction();
            // Only three of the five registered actions are handled here; DELETE_CUSTOMER and
            // SAVE_NOTE reach the default branch and change nothing. Missing int extras arrive as
            // -1 and are passed to the adapter unchanged.
            switch (action) {
                case "com.garlatro.worknamecard.broadcast.DELETE_TRACK":
                    int track_id = intent.getIntExtra("id", -1);
                    mAdapter.deleteTrack(track_id);
                    break;
                case "com.garlatro.worknamecard.broadcast.REMARK_TITLE":
                    track_id = intent.getIntExtra("id", -1);
                    String new_title = intent.getStringExtra("title");
                    mAdapter.remarkTitle(track_id,new_title);
                    break;
                case "com.garlatro.worknamecard.broadcast.REFRESH_WHO_SAW_LIST":
                    track_id = intent.getIntExtra("id", -1);
                    int total_num = intent.getIntExtra("total_num", -1);
                    int exit_ratio = intent.getIntExtra("exit_ratio", -1);
                    // Read as a float, so the sender must put a float extra; an extra of another
                    // type under this key yields the default -1.
                    float total_page = intent.getFloatExtra("total_page", -1);
                    mAdapter.remarkTrackThumbnail(track_id,total_num,exit_ratio,total_page);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("flower", "onCreateView: " );
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_who_saw,container,false);
        // The empty placeholder is built here but only attached in `changeDataList`, so no empty
        // view shows before data is first delivered.
        initEmptyView();
        initRecyclerView(view);
        initRefreshView(view);
        return view;
    }

    private void initEmptyView() {
        mEmptyView = new EmptyImageBackGround(getContext());
        mEmptyView.setLearnMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转解释页面
                WebActivity.actionStart(getActivity(), HelpConfig.TRACK_HELP.toString(), ResUtils.getString(R.string.track_text),false);
            }
        });
    }

    private void initRecyclerView(View view) {
        RecyclerView mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_fragment_who_saw);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WhoSawAdapter(mWhoSawModelList);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setHeaderFooterEmpty(true, true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(8),1)));
    }

    public void initRefreshView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_fragment_who_saw);
        // Only load-more is wired; no pull-to-refresh listener is set here.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMore();
            }
        });
    }


    /***
     *上缓存数据
     */
    private Observer<TrackModel> moreCall = new Observer<TrackModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // The subscription is handed to the host activity so it can be disposed there; under
            // any other activity type it is not tracked.
            if (getActivity() instanceof BaseRxActivity)
                ((BaseRxActivity) getActivity()).addDisposable(d);
        }

        @Override
        public void onNext(@NonNull TrackModel trackModel) {
            // Status 1 is treated as success; any other status is a server-side failure carrying a
            // message.
            if (trackModel.getStatus() == 1){
                if(trackModel.getWhoSawModelList().size()>0){
                    mAdapter.addData(trackModel.getWhoSawModelList());
                    // Example: with `page` at 1, `getMore` requests page 2, and a non-empty reply
                    // moves `page` to 2, so the next request asks for page 3. An empty reply
                    // leaves `page` unchanged.
                    page++;
                }
                // A reply shorter than `PAGE_SIZE` is taken as the end, so load-more shows the
                // no-more-data footer and is switched off.
                if(trackModel.getWhoSawModelList().size()<PAGE_SIZE){
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                    mRefreshLayout.setEnableLoadmore(false);
                }else{
                    mRefreshLayout.finishLoadmore(true);
                }
            }else{
                // On a failure status the server's message is shown, and load-more is turned off,
                // so the user cannot retry by pulling up again.
                Toast.makeText(getActivity(),trackModel.getMsg(),Toast.LENGTH_SHORT).show();
                mRefreshLayout.finishLoadmore(false);
                mRefreshLayout.setEnableLoadmore(false);
            }

        }

        @Override
        public void onError(@NonNull Throwable e) {
            // Transport or parse errors end the load the same way as a failure status, but without
            // a message.
            mRefreshLayout.finishLoadmore(false);
            mRefreshLayout.setEnableLoadmore(false);
        }

        @Override
        public void onComplete() {

        }
    };

    private void getMore() {
        // The same `moreCall` instance is subscribed for every request, so replies from all pages
        // go through one set of handlers.
        TrackApi.trackMy(TrackApi.WHO_SAW, page + 1, PAGE_SIZE)
                .subscribe(moreCall);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    public void changeDataList(List<WhoSawModel> whoSawModelList) {
        mAdapter.setEmptyView(mEmptyView);
        // The empty view is attached before the null check, so even a null call shows it. A null
        // list leaves the current data and load-more state untouched.
        if(whoSawModelList==null){
            return;
        }
        this.mWhoSawModelList = whoSawModelList;
        mAdapter.setNewData(mWhoSawModelList);
        // A first page shorter than `PAGE_SIZE` disables load-more at once. Nothing in this class
        // turns it back on.
        if(mWhoSawModelList.size()<PAGE_SIZE){
            mRefreshLayout.setEnableLoadmore(false);
        }
    }
}
