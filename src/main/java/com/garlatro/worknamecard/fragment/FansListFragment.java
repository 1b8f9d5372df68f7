/*
 * Shows a paged, tabbed list of fans and opens a chat when a row is clicked. onActivityCreated
 * builds the views, registers a local broadcast receiver and loads page 1. Tab switches,
 * pull-to-refresh and load-more go through getFansList and getMoreFansList, which both fetch with
 * mType and pass each page through fillLastMessage to add preview text from the local chat
 * database. Poll results come in through onFansUpdate and chat-page broadcasts through the
 * receiver, and both edit rows held by mAdapter in place. mAdapter and mRefreshLayout are shared
 * by every path and exist only after initView has run.
 */
package com.garlatro.worknamecard.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.chat.ChatListActivity;
import com.garlatro.worknamecard.activity.chat.WechatGuideQrcodeActivity;
import com.garlatro.worknamecard.adapter.FansListAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.broadcast.FansBroadcast;
import com.garlatro.worknamecard.db.TalkMessageDao;
import com.garlatro.worknamecard.https.api.FansApi;
import com.garlatro.worknamecard.model.gson.ChatListData;
import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.model.gson.FansListData;
import com.garlatro.worknamecard.model.gson.FansListModel;
import com.garlatro.worknamecard.model.gson.WechatTextData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 粉丝列表: 按类型分页, 点击进入聊天。MainActivity 把轮询结果交给 {@link #onFansUpdate(FansListModel)},
 * 聊天页通过 FansBroadcast 通知未读数和客户的变化。
 */
public class FansListFragment extends BaseRxFragment {
    /**
     * Read once when the class loads; it is both the page size sent to the server and the
     * threshold that decides whether another page may exist.
     */
    private static final int PAGE_SIZE = ResUtils.getInteger(R.integer.page_size);

    /**
     * Null until initView runs, which is why findFans and onFansUpdate check it before use.
     */
    private FansListAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private BroadcastReceiver mReceiver;
    /**
     * Key of the selected tab from FansListAdapter.typeMap; every request and the adapter's type
     * follow it.
     */
    private int mType = FansListAdapter.TYPE_CAN_CONTACT;
    /**
     * Last page loaded for mType.
     */
    private int mPage = 1;

    public static FansListFragment newInstance() {
        FansListFragment fragment = new FansListFragment();
        // An empty bundle is set so that getArguments() returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fans_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: the receiver reads mAdapter and getFansList uses
        // mRefreshLayout, and both are created there.
        initView();
        registerReceiver();
        getFansList();
    }

    private void initView() {
        // A tab root: no back button.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);

        // The guide link is shown only when the app entity has a non-empty URL; the value is final
        // so the click listener can capture it.
        final Entity.WechatApp wechatApp = MyApplication.entity.getWechatApp();
        if (wechatApp != null && !TextUtils.isEmpty(wechatApp.getUrl())) {
            TextView guide = findViewById(R.id.tv_guide_qrcode);
            guide.setVisibility(View.VISIBLE);
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WechatGuideQrcodeActivity.actionStart(getActivity(), wechatApp.getUrl());
                }
            });
        }

        TabLayout tabLayout = findViewById(R.id.tl_fans_type);
        // Each typeMap entry becomes one tab tagged with its type key, and the entry equal to
        // mType is selected as it is added. The listener is attached only after this loop, so the
        // initial selection triggers no fetch; the first load comes from onActivityCreated.
        for (Map.Entry<Integer, String> entry : FansListAdapter.typeMap.entrySet()) {
            tabLayout.addTab(tabLayout.newTab().setText(entry.getValue()).setTag(entry.getKey()),
                    entry.getKey() == mType);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The adapter gets the new type before the reload, and getFansList starts again
                // from page 1.
                mType = (Integer) tab.getTag();
                mAdapter.setType(mType);
                getFansList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_fans_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Starts with no data; rows arrive from getFansList.
        mAdapter = new FansListAdapter(null, mType);
        mAdapter.bindToRecyclerView(recyclerView);
        // FansListAdapter registers the row itself as a child click view.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                openChat(mAdapter.getItem(position));
            }
        });

        mRefreshLayout = findViewById(R.id.srl_fans_list);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads page 1, while load-more asks for the page after mPage.
                getFansList();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getMoreFansList();
            }
        });
    }

    private void openChat(FansListData fans) {
        // Null fields get defaults before the chat opens: customer id 0 and status
        // FansListData.ACTIVE. The new-fan flag is true only when isNew equals NEW_FANS, so a null
        // isNew gives false.
        Integer customerId = fans.getCustomerId();
        Integer status = fans.getStatus();
        Integer isNew = fans.getIsNew();
        ChatListActivity.actionStart(getActivity(), fans.getId(),
                customerId == null ? 0 : customerId,
                status == null ? FansListData.ACTIVE : status,
                fans.getName(), fans.getAvatar(), fans.getUnreadCount(),
                isNew != null && isNew == FansListData.NEW_FANS);
    }

    private void registerReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Rows are found by FANS_ID, which defaults to 0; a broadcast for a fan not in the
                // current list, or one without an action, changes nothing.
                FansListData fans = mAdapter.containsFansId(intent.getIntExtra(FansBroadcast.FANS_ID, 0));
                if (fans == null || intent.getAction() == null) {
                    return;
                }
                switch (intent.getAction()) {
                    case FansBroadcast.FANS_CUSTOMER_CREATE:
                        fans.setCustomerId(intent.getIntExtra(FansBroadcast.CUSTOMER_ID, 0));
                        break;
                    case FansBroadcast.FANS_UNREAD_AND_IS_NEW_STATUS_CHANGE:
                        // The read count is subtracted and clamped at zero: unread 3 and read 5
                        // give 0, not -2.
                        int read = intent.getIntExtra(FansBroadcast.READ_COUNT, 0);
                        fans.setUnreadCount(Math.max(0, fans.getUnreadCount() - read));
                        // A missing IS_NEW extra counts as false, so it clears the flag too.
                        if (!intent.getBooleanExtra(FansBroadcast.IS_NEW, false)) {
                            fans.setIsNew(0);
                        }
                        break;
                }
                // Rows are edited in place, so the whole list is redrawn.
                mAdapter.notifyDataSetChanged();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(FansBroadcast.FANS_CUSTOMER_CREATE);
        filter.addAction(FansBroadcast.FANS_UNREAD_AND_IS_NEW_STATUS_CHANGE);
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, filter);
    }

    /**
     * 查找列表中的粉丝, 不存在时返回 null
     */
    @Nullable
    public FansListData findFans(int fansId) {
        return mAdapter == null ? null : mAdapter.containsFansId(fansId);
    }

    /**
     * 合并轮询结果: 已有粉丝的变化、新粉丝、新消息 (预览文字, 未读数加一)
     */
    public void onFansUpdate(FansListModel model) {
        // Poll results that arrive before initView are dropped.
        if (mAdapter == null) {
            return;
        }
        // Only fans already in the list are merged; ids not in the list are ignored here.
        List<FansListData> changed = new ArrayList<>();
        if (model.getData() != null) {
            for (FansListData data : model.getData()) {
                FansListData old = mAdapter.containsFansId(data.getId());
                if (old != null) {
                    // update() copies the unread count too, and the server never sends one.
                    data.setUnreadCount(old.getUnreadCount());
                    changed.add(data);
                }
            }
        }
        mAdapter.updateData(changed);
        // New fans are added only on the can-contact and new-fans tabs, and they are passed as a
        // copy of the poll list.
        if (model.getAddFans() != null && model.getAddFans().size() > 0
                && (mType == FansListAdapter.TYPE_CAN_CONTACT || mType == FansListAdapter.TYPE_NEW_FANS)) {
            mAdapter.addData(new ArrayList<>(model.getAddFans()), true);
        }
        if (model.getMessage() != null) {
            // Keys are fan ids and values are preview text. Map keys are unique, so each poll
            // raises a fan's unread count by at most one.
            for (Map.Entry<Integer, String> entry : model.getMessage().entrySet()) {
                FansListData fans = mAdapter.containsFansId(entry.getKey());
                if (fans != null) {
                    fans.setContent(entry.getValue());
                    fans.setUnreadCount(fans.getUnreadCount() + 1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getFansList() {
        // Load-more is enabled before the request; after a successful reply it stays on only if a
        // full page came back, so with PAGE_SIZE 10, 10 rows keep it on and 7 rows turn it off.
        mRefreshLayout.setEnableLoadmore(true);
        // Always asks for page 1 with an empty second argument; the Disposable is handed to
        // addDisposable through the onSubscribe callback.
        FansApi.getFansList(mType, "", 1, PAGE_SIZE)
                .subscribe(new Consumer<FansListModel>() {
                    @Override
                    public void accept(FansListModel model) throws Exception {
                        // Status 1 is the success value here; any other status ends the refresh as
                        // failed and shows the reply's message.
                        mRefreshLayout.finishRefresh(model.getStatus() == 1);
                        if (model.getStatus() == 1) {
                            // mPage is reset only on success, so a failed reload keeps the old
                            // page count and list.
                            mPage = 1;
                            List<FansListData> list = fillLastMessage(model.getData());
                            mAdapter.setNewData(list);
                            mRefreshLayout.setEnableLoadmore(list.size() >= PAGE_SIZE);
                        } else {
                            Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // The empty view is set once, after the first reply whether or not it
                        // succeeded; a network error skips this.
                        if (mAdapter.getEmptyViewCount() == 0) {
                            mAdapter.setEmptyView(R.layout.background_empty);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRefreshLayout.finishRefresh(false);
                    }
                }, Functions.EMPTY_ACTION, this::addDisposable);
    }

    private void getMoreFansList() {
        // Requests the page after mPage, and mPage advances only when that page has rows.
        FansApi.getFansList(mType, "", mPage + 1, PAGE_SIZE)
                .subscribe(new Consumer<FansListModel>() {
                    @Override
                    public void accept(FansListModel model) throws Exception {
                        if (model.getStatus() == 1) {
                            List<FansListData> list = fillLastMessage(model.getData());
                            // With PAGE_SIZE 10 and mPage 2, 10 rows make mPage 3 and keep
                            // load-more open. 4 rows are appended, mPage becomes 3 and load-more
                            // ends with no more data. 0 rows leave mPage at 2 and also end it.
                            if (list.size() > 0) {
                                mPage++;
                                mAdapter.addData(list, false);
                            }
                            if (list.size() < PAGE_SIZE) {
                                mRefreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadmore(true);
                            }
                        } else {
                            Toast.makeText(getActivity(), model.getMsg(), Toast.LENGTH_SHORT).show();
                            mRefreshLayout.finishLoadmore(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRefreshLayout.finishLoadmore(false);
                    }
                }, Functions.EMPTY_ACTION, this::addDisposable);
    }

    /**
     * 用本地保存的最后一条聊天记录填充预览文字
     */
    private List<FansListData> fillLastMessage(@Nullable List<FansListData> list) {
        // A null page becomes an empty list. The list is copied, but its rows are the same
        // objects, so setContent edits them in place.
        List<FansListData> result = list == null ? new ArrayList<FansListData>() : new ArrayList<>(list);
        int[] ids = new int[result.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = result.get(i).getId();
        }
        // Asks the local DAO for each fan's last stored message by id. Every row whose fan id
        // matches a message gets that preview, and messages for other ids are skipped.
        for (ChatListData message : TalkMessageDao.getInstance(getContext()).getEachFansLastMessage(ids, null)) {
            for (FansListData fans : result) {
                if (fans.getId() == message.getFansId()) {
                    fans.setContent(previewOf(message));
                }
            }
        }
        return result;
    }

    private static String previewOf(ChatListData message) {
        // A text message shows its own text; any other kind shows the label
        // FansListData.typeTextMap holds for its message type, or null when the map has none.
        if (message.getWechatBaseData() instanceof WechatTextData) {
            return ((WechatTextData) message.getWechatBaseData()).getText();
        }
        return FansListData.typeTextMap.get(message.getMsgType());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mReceiver is null if onActivityCreated never ran, and then there is nothing to
        // unregister.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
    }
}
