/*
 * Shows a paged list of forms from FormApi, filtered by a personal code, a date range, a customer
 * id and a processed or unprocessed type that two tabs select. Opening the screen, switching tabs,
 * picking or resetting dates, and a local "form processed" broadcast all reload page 1 through
 * getForms, which replaces the adapter's data. Pulling up calls getMoreForms, which appends the
 * next page. The date range lives in two observable fields, so every change updates the toolbar
 * title and the reset menu's visibility. Starter builds the launching intent whose extras onCreate
 * reads back.
 */
package com.garlatro.worknamecard.activity.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.admin.IndicatorSecondaryActivity;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.FormAdapter;
import com.garlatro.worknamecard.config.AdminWebConfig;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.CalendarDialogHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.FormApi;
import com.garlatro.worknamecard.model.gson.FormModel;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;
import com.garlatro.worknamecard.view.EmptyImageBackGround;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FormActivity extends BaseRxActivity {
    public static final String PERSONAL_CODE = "personal_code";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_NAME = "customer_name";

    /**
     * Type codes sent to FormApi; their values match the tab positions 0 and 1 that onTabSelected
     * switches on.
     */
    private static final int TYPE_HAVE_NOT_PROCESSED_YET = 0;
    private static final int TYPE_HAVE_PROCESSED = 1;

    /**
     * Read from resources once, when the class is initialised, and used both as the request size
     * and as the "full page" threshold that keeps pull-up loading on.
     */
    private static final int PAGE_SIZE = ResUtils.getInteger(R.integer.page_size);
    private FormAdapter adapter;
    private FormModel formModel;
    /**
     * The tab currently shown; getForms takes its own type parameter, which shadows this field, so
     * callers pass this field when they want the current tab.
     */
    private int type = TYPE_HAVE_NOT_PROCESSED_YET;
    /**
     * One-based number of the last page merged into the list; getForms resets it to 1 and
     * getMoreForms advances it only when a page has items.
     */
    private int mPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    private EmptyImageBackGround mEmptyLayout;
    private String mPersonalCode;
    // 起始日期
    private ObservableField<String> mStartDate = new ObservableField<>();
    // 结束日期
    private ObservableField<String> mEndDate = new ObservableField<>();

    /**
     * Defaults to 0 when the launching intent has no customer id, the same value Starter sends
     * when setCustomerId is never called.
     */
    private int mCustomerId;

    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    private MenuItem mDateRangeMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_form);
        super.onCreate(savedInstanceState);

        // 业务员
        mPersonalCode = getIntent().getStringExtra(PERSONAL_CODE);
        // 客户ID
        mCustomerId = getIntent().getIntExtra(CUSTOMER_ID, 0);

        // 起始日期
        mStartDate.set(getIntent().getStringExtra(START_DATE));
        // 结束日期
        mEndDate.set(getIntent().getStringExtra(END_DATE));

        // One callback serves both fields, and it rebuilds the title from both current values, so
        // setting either date alone still gives a complete range.
        Observable.OnPropertyChangedCallback watchDateRangeChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setTitle(null,
                        mStartDate.get(),
                        mEndDate.get());
            }
        };

        mStartDate.addOnPropertyChangedCallback(watchDateRangeChanged);
        mEndDate.addOnPropertyChangedCallback(watchDateRangeChanged);

        setTitle(null,
                mStartDate.get(),
                mEndDate.get());

        // The type passed here equals the field's initial value and the first tab, so the first
        // tab's content matches the first load.
        getForms(TYPE_HAVE_NOT_PROCESSED_YET, mPage, PAGE_SIZE);

        initView();
        // 注册广播
        registerReceiver();
    }

    public void setTitle(String title, String startDate, String endDate) {
        setToolbarTitle(ResUtils.getString(R.string.form_text) + IndicatorSecondaryActivity.titleRange(startDate, endDate));
    }

    @SuppressLint("CheckResult")
    private void getForms(int type, int page, int pageSize) {
        // The spinner is shown for every full reload, including tab switches and date changes.
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();

        FormApi.getForms(type, page, pageSize, mPersonalCode, mStartDate.get(), mEndDate.get(), mCustomerId)
                .subscribe(formModel -> {
                    adapter.setEmptyView(mEmptyLayout);
                    // A status of 1 is treated as success; any other status only shows the server
                    // message and leaves the current list in place.
                    if (formModel.getStatus() == 1) {
                        this.formModel = formModel;
                        // Every reload lands on page 1 whatever page was asked for, so a later
                        // pull-up requests page 2.
                        mPage = 1;
                        adapter.setNewData(formModel);
                        //当返回的集合长度小于pageSize的时候，就禁用上啦加载；满页时重新启用。
                        mRefreshLayout.setEnableLoadmore(formModel.getData().size() >= PAGE_SIZE);
                        mRefreshLayout.resetNoMoreData();

                        LoadingHelper.hideLoadingProgress();
                    } else {
                        Toast.makeText(this, formModel.getMsg(), android.widget.Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    // On a request error the empty view is still attached, so an empty list shows
                    // the help placeholder instead of a blank screen.
                    adapter.setEmptyView(mEmptyLayout);
                }, Functions.EMPTY_ACTION, this::addDisposable);
    }

    private void initView() {
        View navigationLayout = findViewById(R.id.navigation_row);
        // 跳转到表单列表网页
        if (AnalysisActivity.isEmployeeHimself(mPersonalCode) || TextUtils.isEmpty(mPersonalCode)) {
            navigationLayout.setVisibility(View.GONE);
        } else {
            navigationLayout.setVisibility(View.VISIBLE);
            navigationLayout.setOnClickListener(view -> {
                // The URL is built at click time, so it uses whatever date range is selected at
                // that moment.
                String webUrl = AdminWebConfig.buildFormListUrl(mStartDate.get(), mEndDate.get(), mPersonalCode);
                WebActivity.actionStart(view.getContext(), webUrl, "", false);
            });
        }

        TabLayout tabLayout = findViewById(R.id.top_tab_form);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.form_have_not_processed_yet));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.form_have_processed));
        //TabLayout 的选择item切换 监听事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order the tabs were added: 0 is unprocessed and 1 is
                // processed.
                switch (tab.getPosition()) {
                    //未处理
                    case 0:
                        Log.e(TAG, "onClick: " + ResUtils.getString(R.string.form_have_not_processed_yet));
                        // Reloads only when the tab really changes, resetting to page 1 of the new
                        // type.
                        if (type != TYPE_HAVE_NOT_PROCESSED_YET) {
                            type = TYPE_HAVE_NOT_PROCESSED_YET;
                            getForms(type, 1, PAGE_SIZE);
                        }
                        break;
                    //已处理
                    case 1:
                        Log.e(TAG, "onClick: " + ResUtils.getString(R.string.form_have_processed));
                        if (type != TYPE_HAVE_PROCESSED) {
                            type = TYPE_HAVE_PROCESSED;
                            getForms(type, 1, PAGE_SIZE);
                        }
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
        //空白页
        mEmptyLayout = new EmptyImageBackGround(this);
        mEmptyLayout.setLearnMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.actionStart(FormActivity.this, HelpConfig.FORM_HELP.toString(), ResUtils.getString(R.string.form_text), false);
            }
        });

        // The adapter is bound before the refresh layout is found; both are used by the getForms
        // subscriber.
        RecyclerView recyclerView = findViewById(R.id.recycler_view_form);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //适配器
        adapter = new FormAdapter(FormActivity.this, formModel, mPersonalCode);
        //绑定控件
        adapter.bindToRecyclerView(recyclerView);
        //空布局
        adapter.setHeaderFooterEmpty(true, true);
        //设置适配器
        recyclerView.setAdapter(adapter);
        //添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable bg = getResources().getDrawable(R.drawable.divider_bg);
        itemDecoration.setDrawable(bg);
        // Item spacing is 12 dp converted to pixels with DensityUtil.
        recyclerView.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(12), 1)));

        //上拉加载
        mRefreshLayout = findViewById(R.id.srl_form);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Appends the next page; getMoreForms finishes the load-more state itself on
                // success, failure and error.
                getMoreForms();
            }
        });

    }

    private void registerReceiver() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(FormActivity.this);
        mReceiver = new BroadcastReceiver() {
            @SuppressLint("CheckResult")
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter below admits only the FORM_PROCESSED action, so getAction is not null
                // here.
                switch (intent.getAction()) {
                    //表单已处理
                    case "com.garlatro.worknamecard.broadcast.FORM_PROCESSED":
                        // Only the unprocessed list is refreshed; the processed tab is loaded
                        // again when the user switches to it.
                        if (type == TYPE_HAVE_NOT_PROCESSED_YET) {
                            getForms(TYPE_HAVE_NOT_PROCESSED_YET, 1, PAGE_SIZE);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.FORM_PROCESSED");
        // Registered through LocalBroadcastManager, so only broadcasts sent in this app's process
        // arrive; onDestroy unregisters it.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @SuppressLint("CheckResult")
    private void getMoreForms() {
        // Asks for the page after the last merged one, with the same filters as the last reload.
        FormApi.getForms(type, mPage + 1, PAGE_SIZE, mPersonalCode, mStartDate.get(), mEndDate.get(), mCustomerId)
                .subscribe(formModel -> {
                    if (formModel.getStatus() == 1) {
                        // formModel keeps only the latest page received, not the whole merged
                        // list.
                        this.formModel = formModel;
                        // An empty page does not advance mPage, so a later retry asks for the same
                        // page number again.
                        if (formModel.getData().size() != 0) {
                            mPage++;
                            adapter.addData(formModel);
                        }
                        //当返回的集合长度小于pageSize的时候，就禁用上啦加载。
                        if (formModel.getData().size() < PAGE_SIZE) {
                            mRefreshLayout.finishLoadmoreWithNoMoreData();
                            mRefreshLayout.setEnableLoadmore(false);
                        } else {
                            mRefreshLayout.finishLoadmore(true);
                        }
                    } else {
                        Toast.makeText(this, formModel.getMsg(), android.widget.Toast.LENGTH_SHORT).show();
                        // A failure status or a request error turns pull-up off until the next
                        // getForms call, which can turn it back on.
                        mRefreshLayout.finishLoadmore(false);
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                }, e -> {
                    mRefreshLayout.finishLoadmore(false);
                    mRefreshLayout.setEnableLoadmore(false);
                }, Functions.EMPTY_ACTION, this::addDisposable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_list_menu, menu);
        mDateRangeMenu = menu.findItem(R.id.date_range);
        MenuItem cleanDate = menu.findItem(R.id.reset);
        // The reset item's visibility is set now and then re-checked each time either date field
        // changes.
        cleanDate.setVisible(needResetMenu());

        observeCanShowResetMenu(() -> cleanDate.setVisible(needResetMenu()));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 是否需要显示重置的Menu
     */
    public boolean needResetMenu() {
        // True only when at least one date is set and the list is the viewer's own. For example,
        // start "20240101" with an empty end gives true for one's own list and false for someone
        // else's.
        return (!TextUtils.isEmpty(mStartDate.get()) || !TextUtils.isEmpty(mEndDate.get())) && AnalysisActivity.isEmployeeHimself(mPersonalCode);
    }

    /**
     * 日期发生变化的回调
     */
    public void observeCanShowResetMenu(Action action) {
        // Action.run may throw a checked Exception, which the data-binding callback cannot pass
        // on, so it is caught and printed here.
        Observable.OnPropertyChangedCallback watchDateRangeChanged = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    action.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mStartDate.addOnPropertyChangedCallback(watchDateRangeChanged);
        mEndDate.addOnPropertyChangedCallback(watchDateRangeChanged);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.date_range:
                // The item stays disabled until the dialog reports onShow, so a second tap cannot
                // open another dialog before the first appears.
                mDateRangeMenu.setEnabled(false);
                CalendarDialogHelper.showCalendarDialog(this, null, null, new CalendarDialogHelper.OnOkListener() {
                    @Override
                    public void ok(DialogInterface dialog, List<Date> dates) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        // The first and last selected dates become the range, formatted as
                        // yyyyMMdd; a single selected day gives the same start and end. Each set
                        // fires the title and reset-menu callbacks.
                        mStartDate.set(sdf.format(dates.get(0)));
                        mEndDate.set(sdf.format(dates.get(dates.size() - 1)));
                        // Reloads page 1 of the current tab with the new range.
                        getForms(type, 1, PAGE_SIZE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onShow() {
                        mDateRangeMenu.setEnabled(true);
                    }
                }, CalendarDialogHelper.stringsToSelectedDates("yyyyMMdd", mStartDate.get(), mEndDate.get()));
                break;
            case R.id.reset:
                resetDate();
                break;
            default:
                break;
        }
        // The base class is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    private void resetDate() {
        // Empty strings count as unset for needResetMenu through TextUtils.isEmpty, so setting
        // them hides the reset item and updates the title before the reload.
        mStartDate.set("");
        mEndDate.set("");
        getForms(type, 1, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // reported as one page view.
        MobclickAgent.onPageStart(PageConfig.Form.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Form.name());
    }

    /**
     * Builds the intent that opens this screen. Callers obtain it through getInstance, chain the
     * setters and finish with start.
     */
    public static class Starter {
        private String personalCode;
        private String startDate;
        private String endDate;
        private int customerId;
        private String customerName;

        private Starter() {

        }

        public static Starter getInstance() {
            // Returns a new builder on each call, so settings are never shared between launches.
            return new Starter();
        }

        public Starter setPersonalCode(String personalCode) {
            this.personalCode = personalCode;
            return this;
        }

        /**
         * Both dates are written together, matching the two extras onCreate reads into the
         * observable fields; the values should use the yyyyMMdd format that the calendar code
         * parses.
         */
        public Starter setDateRange(@NonNull String startDate, @NonNull String endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Starter setCustomerId(int customerId) {
            this.customerId = customerId;
            return this;
        }

        public Starter setCustomerName(String customerName) {
            this.customerName = customerName;
            return this;
        }


        public void start(Activity activity) {
            Intent intent = new Intent(activity, FormActivity.class);
            // Values that were never set go out as null strings and a customer id of 0, which
            // onCreate treats as absent.
            intent.putExtra(PERSONAL_CODE, this.personalCode);
            intent.putExtra(START_DATE, this.startDate);
            intent.putExtra(END_DATE, this.endDate);
            intent.putExtra(CUSTOMER_ID, this.customerId);
            intent.putExtra(CUSTOMER_NAME, this.customerName);
            activity.startActivity(intent);
        }
    }
}
