/*
 * Shows the list of teams. onCreate calls getTeams, which shows a spinner and subscribes to
 * SettingsApi.getTeams, then builds the toolbar title and RecyclerView in initView. onNext
 * replaces the adapter's data with the returned team list and records a ChangeTeam analytics
 * event. The home button finishes the screen, and page timing is reported under PageConfig.Team.
 */
package com.garlatro.worknamecard.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.TeamRecyclerAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.EventConfig;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.SettingsApi;
import com.garlatro.worknamecard.model.gson.TeamData;
import com.garlatro.worknamecard.model.gson.TeamModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChangeTeamActivity extends BaseRxActivity {

    /**
     * Starts empty and is handed to the adapter, which shows nothing until the request returns.
     */
    private List<TeamData> mDataList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TeamRecyclerAdapter mAdapter;
    private String mToolbarTitle;

    public static void actionStart(Activity activity, String toolbarTitle) {
        Intent intent = new Intent(activity, ChangeTeamActivity.class);
        intent.putExtra("toolbarTitle", toolbarTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_team);
        super.onCreate(savedInstanceState);

        // The request starts before initView creates mAdapter, so its result must arrive after
        // onCreate returns, when the adapter exists.
        getTeams();


        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, mToolbarTitle stays null and the title view receives null.
            mToolbarTitle = intent.getStringExtra("toolbarTitle");
        }
        initView();


    }

    private void getTeams() {
        // The spinner is shown before the request is subscribed.
        LoadingHelper.makeSpinCircle(this).show();
        Log.e(TAG, "onClick: " + MyApplication.entity);
        Observer<TeamModel> observer = new Observer<TeamModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull TeamModel teamModel) {
                // The whole list is replaced with the server data, not appended to.
                mAdapter.changeDataList(teamModel.getData());
                // The analytics event is recorded only when a team list is received, not when the
                // screen opens.
                MobclickAgent.onEvent(ChangeTeamActivity.this, EventConfig.ChangeTeam.name());
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };
        SettingsApi.getTeams()
                .subscribe(observer);
    }

    private void initView() {

        ((TextView) findViewById(R.id.toolbar_title)).setText(mToolbarTitle);

        initRecyclerView();
    }



    private void initRecyclerView() {
        mAdapter = new TeamRecyclerAdapter(this, mDataList);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Adds a vertical divider between rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * 标题栏的点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home button closes the screen; every item is still passed to the base class
            // afterward.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageConfig.Team.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Team.name());
    }

}
