/*
 * Shows one level of categorised analysis data for a month and lets the user drill down or change
 * the month. actionStart packs title, month, ApiType, id, person and use type into the intent, and
 * onCreate reads them back before building the toolbar and list in initView. getData then calls
 * AnalysisApi, fills the month label and hands the rows to the adapter. Tapping a row maps it to a
 * child ApiType and starts another instance of this activity with the row's id. Picking a month
 * from the toolbar popup reloads the same level. onResume and onPause report a page start and end,
 * named after the ApiType.
 */
package com.garlatro.worknamecard.activity.analysis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.utils.DateUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.AnalysisCategoryAdapter;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.PopupHelper;
import com.garlatro.worknamecard.https.api.AnalysisApi;
import com.garlatro.worknamecard.model.gson.AnalysisCategoryData;
import com.garlatro.worknamecard.model.gson.AnalysisCategoryModel;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.io.Serializable;

/*
 * 分页类
 * */
public class AnalysisCategoryActivity extends BaseRxActivity implements View.OnClickListener {
    /**
     * Row type codes compared against AnalysisCategoryData.getType in the click handler; only
     * ARTICLES, TAGS and QRCODE change what a tap does.
     */
    public static final int LOGO_TYPE_CONTENT = 1;
    public static final int LOGO_TYPE_ARTICLES = 2;
    public static final int LOGO_TYPE_LINK = 3;
    public static final int LOGO_TYPE_TAGS = 4;
    public static final int LOGO_TYPE_SUBFIELD = 5;
    public static final int LOGO_TYPE_QRCODE = 6;
    /**
     * Intent extra keys; the use type instead uses AnalysisActivity.USE_TYPE, so both activities
     * share that key.
     */
    private static final String TITLE = "title";
    private static final String MONTH = "month";
    private static final String TYPE = "type";
    private static final String ID = "id";
    private static final String PERSONAL_CODE = "personal_code";
    private static final String PERSONAL_NAME = "personal_name";
    private EmptyImageBackGround mEmptyLayout;
    private String mTitle;
    private String mMonth;
    private TextView mTvSelectedMonth;
    private AnalysisCategoryAdapter mAdapter;
    private ApiType mApiType;
    private String mId;
    private String mPersonalCode;
    private String mPersonalName;
    private int mUseType;

    /**
     * Replaced with the loaded model after each successful request; its month is then overwritten
     * with the requested month, which is what drill-down clicks pass on.
     */
    private AnalysisCategoryModel mAnalysisCategoryModel;

    /**
     * Root entry: the category index title, the current year and month, API_TYPE_CATEGORY and an
     * empty id.
     */
    public static void actionStart(Activity activity, String personalCode, String personalName, @AnalysisActivity.UseType int useType) {
        actionStart(activity, ResUtils.getString(R.string.analysis_category_index_title),
                DateUtils.getYearAndMonth(System.currentTimeMillis()),
                ApiType.API_TYPE_CATEGORY,
                "", personalCode, personalName, useType);
    }

    /**
     * The ApiType enum travels as a Serializable extra and is read back with getSerializableExtra
     * in onCreate.
     */
    public static void actionStart(Activity activity, String title, String month, AnalysisCategoryActivity.ApiType apiType, String id, String personalCode, String personalName, @AnalysisActivity.UseType int useType) {
        Intent intent = new Intent(activity, AnalysisCategoryActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(MONTH, month);
        intent.putExtra(TYPE, apiType);
        intent.putExtra(ID, id);
        intent.putExtra(PERSONAL_CODE, personalCode);
        intent.putExtra(PERSONAL_NAME, personalName);
        intent.putExtra(AnalysisActivity.USE_TYPE, useType);
        activity.startActivity(intent);
    }

    //从具体月份拉起
    public static void actionStart(Activity activity, String personalCode, String month, String personalName, @AnalysisActivity.UseType int useType) {
        // Argument order here is (personalCode, month, personalName), unlike the four-argument
        // overload's (personalCode, personalName). Both are plain Strings, so swapped arguments
        // compile silently.
        actionStart(activity, ResUtils.getString(R.string.analysis_category_index_title),
                month,
                ApiType.API_TYPE_CATEGORY,
                "", personalCode, personalName, useType);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls need it.
        setContentView(R.layout.activity_analysis_category);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(TITLE);
        mMonth = intent.getStringExtra(MONTH);
        Serializable serializable = intent.getSerializableExtra(TYPE);
        // A missing type falls back to the root category request.
        mApiType = serializable != null ? (AnalysisCategoryActivity.ApiType) serializable : ApiType.API_TYPE_CATEGORY;
        mId = intent.getStringExtra(ID);
        mPersonalCode = intent.getStringExtra(PERSONAL_CODE);
        mPersonalName = intent.getStringExtra(PERSONAL_NAME);
        // The use type defaults to SELF, which shows the month label.
        mUseType = intent.getIntExtra(AnalysisActivity.USE_TYPE, AnalysisActivity.USE_TYPE_SELF);
        //UI事宜
        initView();
        //获取数据
        getData(mMonth, mApiType);
    }

    private void initView() {
        initToolbar();
        mEmptyLayout = new EmptyImageBackGround(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAnalysisCategoryModel = new AnalysisCategoryModel();
        // Starts with no rows; changeDataList fills it after each successful load.
        mAdapter = new AnalysisCategoryAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnalysisCategoryData analysisCategoryData = ((AnalysisCategoryAdapter) adapter).getItem(position);
                ApiType apiType = getApiType(analysisCategoryData);
                if (apiType == null)
                    return;
                // The child screen keeps the same person and use type and gets the row's name as
                // title and its id for the request. Its month is this screen's requested month
                // converted by DateUtils.getTimeByResponseString.
                AnalysisCategoryActivity.actionStart(AnalysisCategoryActivity.this, analysisCategoryData.getName(),
                        DateUtils.getTimeByResponseString(mAnalysisCategoryModel.getMonth()), apiType, analysisCategoryData.getId(), mPersonalCode, mPersonalName, mUseType);
            }

            @Nullable
            private ApiType getApiType(AnalysisCategoryData analysisCategoryData) {
                if (analysisCategoryData.getType() == LOGO_TYPE_ARTICLES) {
                    return ApiType.API_TYPE_ARTICLES;
                }
                if (analysisCategoryData.getType() == LOGO_TYPE_TAGS) {
                    return ApiType.API_TYPE_TAGS;
                }

                if (mApiType == ApiType.API_TYPE_TAGS) {
                    return ApiType.API_TYPE_SHOW;
                }

                if (analysisCategoryData.getType() == LOGO_TYPE_QRCODE) {
                    return ApiType.API_TYPE_ITEM;
                }
                return null;
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @SuppressLint("CheckResult")
    private void getData(String month, ApiType apiType) {
        //请求前准备
        LoadingHelper.makeSpinCircle(this).show();

        // The request uses this screen's id, person and the given month and type.
        AnalysisApi.getAnalysisCategoryData(month, mId, mPersonalCode, apiType)
                .doFinally(new Action() {//请求结束
                    @Override
                    public void run() throws Exception {
                        // The empty view is attached only after the first request ends (success,
                        // error or disposal), so it does not appear during the first load; later
                        // calls keep the same view.
                        if (mAdapter.getEmptyView() == null)
                            mAdapter.setEmptyView(mEmptyLayout);
                    }
                })
                .subscribe(new Consumer<AnalysisCategoryModel>() {
                    @Override
                    public void accept(AnalysisCategoryModel analysisCategoryModel) throws Exception {
                        // A status of 1 takes the success path; any other status shows the model's
                        // message as a toast and leaves the list as it was.
                        if (analysisCategoryModel.getStatus() == 1) {
                            String month = analysisCategoryModel.getMonth();
                            // The label shows only when the response has a month and the use type
                            // is SELF or ADMIN; for RANK it turns INVISIBLE, which keeps its
                            // layout space.
                            if (canShowMonth(!TextUtils.isEmpty(month))) {
                                //只显示月份的前6位
                                mTvSelectedMonth.setVisibility(View.VISIBLE);
                                // Keeps the first six characters, e.g. "YYYYMMDD" becomes
                                // "YYYYMM". A shorter month string makes substring throw.
                                mTvSelectedMonth.setText(analysisCategoryModel.getMonth().substring(0, 6));
                            } else {
                                mTvSelectedMonth.setVisibility(View.INVISIBLE);
                            }

                            mAnalysisCategoryModel = analysisCategoryModel;


                            // Stores the requested month instead of the one returned, so
                            // drill-down clicks pass on the month the user asked for.
                            mAnalysisCategoryModel.setMonth(mMonth);
                            mAdapter.changeDataList(mAnalysisCategoryModel.getData(), mApiType);
                        } else {
                            Toast.makeText(AnalysisCategoryActivity.this, analysisCategoryModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                });

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_category);
        // All header views are looked up and wired only when the layout has this toolbar.
        if (toolbar != null) {
            TextView tvTitle = (TextView) findViewById(R.id.title_category);
            // "name:title" when a person name was passed, as in AnalysisActivity.decorateTitle.
            tvTitle.setText(formatTitle(mTitle, mPersonalName));
            mTvSelectedMonth = (TextView) findViewById(R.id.text_selected_month);
            mTvSelectedMonth.setOnClickListener(this);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // The built-in title is hidden because the custom title TextView shows it.
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * The argument is whether the response carried a non-empty month.
     */
    private boolean canShowMonth(boolean hasMonthKey) {
        //有使用类别，也需要根据类别确定
        return hasMonthKey && (mUseType == AnalysisActivity.USE_TYPE_SELF || mUseType == AnalysisActivity.USE_TYPE_ADMIN);
    }


    private String formatTitle(String title, String name) {
        // Example: name "X", title "Index" gives "X:Index"; a null or empty name gives "Index".
        return !TextUtils.isEmpty(name) ? name + ":" + title : title;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no break, but this is the only case, so it falls straight to super.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_selected_month) {
            // Each popup item is a TextView. Its text becomes the new month, the same level is
            // reloaded with it, and the shared popup is dismissed.
            PopupHelper.showPopupMonthDelta(v, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMonth = ((TextView) v).getText().toString();
                    getData(mMonth, mApiType);
                    PopupHelper.getPopupWindow().dismiss();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CATEGORY screens report as AnalyticsCategory and every other type as AnalyticsPV;
        // onPause uses the same test, so each start has a matching end.
        if (mApiType == ApiType.API_TYPE_CATEGORY) {
            MobclickAgent.onPageStart(PageConfig.AnalyticsCategory.name());
        } else {
            MobclickAgent.onPageStart(PageConfig.AnalyticsPV.name());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mApiType == ApiType.API_TYPE_CATEGORY) {
            MobclickAgent.onPageEnd(PageConfig.AnalyticsCategory.name());
        } else {
            MobclickAgent.onPageEnd(PageConfig.AnalyticsPV.name());
        }
    }

    /**
     * Chooses the request made by AnalysisApi and is also passed to the adapter with each data
     * change; CATEGORY is the root level.
     */
    public enum ApiType {
        API_TYPE_CATEGORY, API_TYPE_SHOW, API_TYPE_ARTICLES, API_TYPE_TAGS, API_TYPE_ITEM;
    }
}
