/*
 * Shows a paged, tab-filtered list of ads and lets the user submit a URL to recommend as a new ad.
 * getAds loads page one for the selected type through myCallback, which replaces the list, and
 * getMoreAds pulls the next page through moreCallback, which appends to it. mType and mPage are
 * the state these paths share: a tab change resets both, and mPage advances only when a later page
 * actually returns items. The options menu opens a dialog whose submit button validates the URL
 * and posts it through adAddCallback.
 */
package com.garlatro.worknamecard.activity.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.garlatro.utils.InputMethodUtils;
import com.garlatro.utils.RegexUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.ScreenUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.AdAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.EventConfig;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.AdApi;
import com.garlatro.worknamecard.model.gson.AdData;
import com.garlatro.worknamecard.model.gson.AdModel;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.garlatro.worknamecard.view.TabView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AdActivity extends BaseRxActivity implements View.OnClickListener, TabView.onTabClickListener {
    /**
     * Read from the integer resource through the application singleton when the class is
     * initialised, so the application instance must already exist before this activity class is
     * first used.
     */
    private static final int PAGE_SIZE = MyApplication.getInstance().getResources().getInteger(R.integer.page_size);
    /**
     * Request type codes sent to AdApi.getAds; tab positions 0 to 3 map to codes 1 to 4 in that
     * order.
     */
    private static final int TYPE_NEWEST = 1;
    private static final int TYPE_HOTTEST = 2;
    private static final int TYPE_BEST = 3;
    private static final int TYPE_ABUNDANT = 4;
    private static final int TITLE = R.string.ad_text;
    private LinearLayoutManager mLayout;
    private RecyclerView mRecyclerView;
    private AlertDialog mDialog;
    private EditText mAdAddEdit;
    private SmartRefreshLayout mRefreshLayout;
    private AdAdapter mAdapter;
    private EmptyImageBackGround mEmptyLayout;
    /**
     * mType starts as TYPE_NEWEST to match tab 0, which TabLayout selects when the first tab is
     * added. mPage is the last page loaded into the list, so a load-more asks for mPage + 1.
     */
    private int mType = TYPE_NEWEST, mPage = 1;
    private List<AdData> mDataList = new ArrayList<>();
    /**
     * Holds the most recent response from either the first-page or the load-more callback.
     */
    private AdModel mAdModel;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, AdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, and initView then looks up views inside
        // it.
        setContentView(R.layout.activity_ad);
        super.onCreate(savedInstanceState);
        initView();
        // Loads page one of the default type. This also sets mPage to 1 and shows the loading
        // spinner.
        getAds(mType, PAGE_SIZE);
    }

    /**
     * Does not change mPage here. moreCallback advances it only after a non-empty page arrives, so
     * a failed request can be asked for again with the same page number.
     */
    private void getMoreAds() {
        AdApi.getAds(mType, mPage + 1, PAGE_SIZE).subscribe(moreCallback);
    }

    private void initView() {
        setToolbarTitle(TITLE);
        TabLayout tabView = findViewById(R.id.tab_view_ad);
        TabLayout.Tab newestTab = tabView.newTab().setText(R.string.newest_tab_text);
        TabLayout.Tab hottestTab = tabView.newTab().setText(R.string.hottest_tab_text);
        TabLayout.Tab bestTab = tabView.newTab().setText(R.string.best_tab_text);
        TabLayout.Tab abundantTab = tabView.newTab().setText(R.string.product_tab_text);
        tabView.addTab(newestTab);
        tabView.addTab(hottestTab);
        tabView.addTab(bestTab);
        tabView.addTab(abundantTab);
        // The listener is attached after all four tabs are added, so the automatic selection of
        // the first tab does not fire it.
        tabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    //最新
                    case 0:
                        // Selecting the type already shown does nothing, so reselecting the
                        // current tab never reloads it. The same guard appears in onTabClick.
                        if (mType != TYPE_NEWEST) {
                            mType = TYPE_NEWEST;
                            getAds(mType, PAGE_SIZE);
                        }
                        break;
                    //最热
                    case 1:
                        if (mType != TYPE_HOTTEST) {
                            mType = TYPE_HOTTEST;
                            getAds(mType, PAGE_SIZE);
                        }
                        break;
                    //最优
                    case 2:
                        if (mType != TYPE_BEST) {
                            mType = TYPE_BEST;
                            getAds(mType, PAGE_SIZE);
                        }
                        break;
                    //最丰
                    case 3:
                        if (mType != TYPE_ABUNDANT) {
                            mType = TYPE_ABUNDANT;
                            getAds(mType, PAGE_SIZE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Used as the adapter's empty view. Its learn-more link opens the help page in WebActivity
        // with the ad title.
        mEmptyLayout = new EmptyImageBackGround(this);
        mEmptyLayout.setLearnMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.actionStart(AdActivity.this, HelpConfig.SHOW_HELP.toString(), ResUtils.getString(R.string.ad_text), false);
            }
        });

        mRecyclerView = findViewById(R.id.recycler_view_ad);
        mLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayout);
        mAdapter = new AdAdapter(this, mDataList);
        // The adapter draws its rows from mDataList at first, and setNewData and addData later
        // change what it shows. Header, footer and empty views are allowed to appear together.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setHeaderFooterEmpty(true, true);
        mRecyclerView.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg));
        mRecyclerView.addItemDecoration(itemDecoration);

        mRefreshLayout = findViewById(R.id.srl_ad);
        // Load-more is switched on or off by the two list callbacks, depending on whether the last
        // page was full.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                getMoreAds();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ad_activity_menu, menu);
        menu.findItem(R.id.recommend);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The recommend item opens the submit dialog, and the event still goes on to the base
        // class.
        if (item.getItemId() == R.id.recommend) {
            showAdAddWindow();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showAdAddWindow() {
        MobclickAgent.onEvent(this, EventConfig.OpenADURL.name());
        Log.e(TAG, "show: ");
        // Inflated with no parent because AlertDialog.Builder.setView attaches it. Every opening
        // builds a new view and replaces mAdAddEdit and mDialog.
        ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.window_ad_add, null);
        layout.setOnClickListener(this);
        layout.findViewById(R.id.button_close).setOnClickListener(this);
        layout.findViewById(R.id.button_ad_add).setOnClickListener(this);
        layout.findViewById(R.id.layout_ad_add).setOnClickListener(this);
        mAdAddEdit = layout.findViewById(R.id.et_ad_add);
        layout.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(true);
        mDialog = builder.show();
        //动态调整弹出窗口宽度
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        if (null != params) {
            // Sets the dialog to 76% of the screen width, truncated to whole pixels. On a 1080 px
            // screen that is 1080 × 0.76 = 820.8, stored as 820.
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.76);
            mDialog.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_close:
                hideAdAddWindow();
                break;
            case R.id.button_ad_add:
                // The trimmed text must pass RegexUtils.isUrl before it is sent. Otherwise a toast
                // reports the bad format and the dialog stays open.
                if (RegexUtils.isUrl(mAdAddEdit.getText().toString().trim())) {
                    LoadingHelper.makeSpinCircle(this).show();
                    AdApi.adAdd(mAdAddEdit.getText().toString().trim()).subscribe(adAddCallback);
                } else {
                    Toast.makeText(this, "推荐网址格式有误", Toast.LENGTH_SHORT).show();
                }
                break;
            // A tap on the dialog's background layout hides the soft keyboard.
            case R.id.layout_ad_add:
                InputMethodUtils.hideInputMethod(this, view);
                break;
            default:
                break;
        }
    }

    /*
     * 隐藏弹出窗
     * */
    public void hideAdAddWindow() {
        // getAds calls this even before any dialog has been shown, when mDialog is still null.
        if (mDialog != null) {
            mDialog.cancel();
        }
    }

    private Observer<InternetModel> adAddCallback = new Observer<InternetModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull InternetModel model) {
            Log.e(TAG, "add ad");
            // A status of 1 means the server accepted the URL, and only then does the dialog
            // close. With any other status the server message is shown and the dialog stays open
            // so the text can be edited.
            if (model.getStatus() == 1) {
                Toast.makeText(AdActivity.this, "推荐成功", Toast.LENGTH_SHORT).show();
                hideAdAddWindow();
            } else {
                Toast.makeText(AdActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    private Observer<AdModel> myCallback = new Observer<AdModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull AdModel model) {
            // The empty view is attached only once a response arrives, so a blank list is not
            // shown as empty while the first request is still loading.
            mAdapter.setEmptyView(mEmptyLayout);
            if (model.getStatus() == 1) {
                Log.e(TAG, " adModel=" + model.toString());
                mAdModel = model;
                //回滚到顶部
                mLayout.scrollToPosition(0);
                mAdapter.setNewData(mAdModel.getData());
                // A short first page means there is nothing more to fetch. For example, with a
                // page size of 10, a first page of 7 items turns load-more off, 10 turn it on.
                mRefreshLayout.setEnableLoadmore(mAdModel.getData().size() >= PAGE_SIZE);
                // Clears any no-more-data state left by paging through the previous type, so the
                // new list can page again.
                mRefreshLayout.resetNoMoreData();
            } else {
                Toast.makeText(AdActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // Attaches the empty view on failure or completion if none is attached yet, so an
            // error with no data still shows the empty layout.
            if (mAdapter.getEmptyViewCount() == 0) {
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }

        @Override
        public void onComplete() {
            if (mAdapter.getEmptyViewCount() == 0) {
                mAdapter.setEmptyView(mEmptyLayout);
            }
        }
    };

    private Observer<AdModel> moreCallback = new Observer<AdModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull AdModel model) {
            if (model.getStatus() == 1) {
                mAdModel = model;
                // An empty but successful page leaves mPage unchanged. With a page size of 10, a
                // page 2 holding 4 items makes mPage 2, appends the 4 items and marks the list as
                // having no more data.
                if (mAdModel.getData().size() != 0) {
                    mPage++;
                    mAdapter.addData(mAdModel.getData());
                }
                // A page shorter than PAGE_SIZE ends paging and turns load-more off. Only a new
                // getAds call, through myCallback, can turn it back on.
                if (model.getData().size() < PAGE_SIZE) {
                    mRefreshLayout.finishLoadmoreWithNoMoreData();
                    mRefreshLayout.setEnableLoadmore(false);
                } else {
                    mRefreshLayout.finishLoadmore(true);
                }
            } else {
                Toast.makeText(AdActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                // A rejected load-more also turns paging off until the list is reloaded from page
                // one.
                mRefreshLayout.finishLoadmore(false);
                mRefreshLayout.setEnableLoadmore(false);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            mRefreshLayout.finishLoadmore(false);
            mRefreshLayout.setEnableLoadmore(false);
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for analytics is paired across onResume and onPause so that each visible
        // period of the list is recorded.
        MobclickAgent.onPageStart(PageConfig.ADList.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.ADList.name());
    }


    /*
     *
     * tabView 点击事件监听
     *
     * */

    @Override
    public void onTabClick(View view, int position) {
        // Same position-to-type mapping and same guard as the TabLayout listener in initView,
        // applied when a TabView reports a click.
        switch (position) {
            //最新
            case 0:
                if (mType != TYPE_NEWEST) {
                    mType = TYPE_NEWEST;
                    getAds(mType, PAGE_SIZE);
                }
                break;
            //最热
            case 1:
                if (mType != TYPE_HOTTEST) {
                    mType = TYPE_HOTTEST;
                    getAds(mType, PAGE_SIZE);
                }
                break;
            //最优
            case 2:
                if (mType != TYPE_BEST) {
                    mType = TYPE_BEST;
                    getAds(mType, PAGE_SIZE);
                }
                break;
            //最丰
            case 3:
                if (mType != TYPE_ABUNDANT) {
                    mType = TYPE_ABUNDANT;
                    getAds(mType, PAGE_SIZE);
                }
                break;
            default:
                break;
        }
    }

    private void getAds(int type, int pageSize) {
        // Closes the submit dialog if it is open before the list reloads.
        hideAdAddWindow();
        LoadingHelper.makeSpinCircle(this).show();
        // Resets paging because each type starts again from page one. The spinner shown just above
        // is not dismissed by any callback in this class.
        mPage = 1;
        AdApi.getAds(type, mPage, pageSize).subscribe(myCallback);
    }
}
