/*
 * Shows one month of daily statistics for one of four kinds of analysis as a single line chart
 * plus a day list, with a tab row that picks which of up to three series is drawn. Starter packs
 * month, kind, use type, personal code and name into the intent, and onCreate reads them, starts
 * the request for the kind and builds the views. The response observer copies each day's
 * kind-specific counts into three generic line strings, reverses the list, parses the selected
 * series into a float table and redraws. Choosing a tab, picking a month from the popup and
 * calling changeChartType each rerun part of this pipeline, while a change callback on mType keeps
 * tab visibility in step with the kind.
 */
package com.garlatro.worknamecard.activity.analysis;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.DateUtils;
import com.garlatro.utils.IntegerUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.adapter.ChartAdapter;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.databinding.ActivityChartBinding;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.PopupHelper;
import com.garlatro.worknamecard.https.api.AnalysisApi;
import com.garlatro.worknamecard.model.gson.ChartData;
import com.garlatro.worknamecard.model.gson.ChartModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

/**
 * Serves as click listener for the three title rows and the month label, and as tab listener whose
 * selected position chooses the series the chart draws.
 */
public class ChartActivity extends BaseRxActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * Chart model last handed to the view; initChartData rebuilds it from scratch on every call.
     */
    private LineChartData mData;

    /**
     * Current analysis kind, one of the TYPE_ANALYSIS_* values; it indexes TITLES directly, so it
     * must stay within 0 to 3. Being observable lets initView show or hide the first tab whenever
     * it changes.
     */
    private ObservableInt mType = new ObservableInt(TYPE_ANALYSIS_INDEX);
    /**
     * Month sent with each request and shown in the month label; a non-empty MONTH extra or a
     * popup choice replaces it.
     */
    private String month = DateUtils.getYearAndMonth(System.currentTimeMillis());
    /**
     * Number of days in the latest successful response; showChart uses it to choose between chart,
     * list and empty images, and initChartData reads exactly this many values per series.
     */
    private int mNumberOfPoints = 0;
    /**
     * Column capacity of mRandomNumbersTab, so a response must carry at most this many days to fit
     * the table.
     */
    private int mMaxNumberOfPoints = 31;
    private int mMaxNumberOfLines = 3;
    /**
     * Index of the selected tab, which is also the series (0, 1 or 2) that is drawn and described
     * by the touch listener; only onTabSelected writes it.
     */
    private int mNumberOfLine = 0;

    /**
     * hasLines, hasPoints and isCubic are copied onto the drawn line in initChartData.
     */
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private boolean isCubic = false;
    private boolean isFilled = true;
    private boolean hasLabels = false;

    /**
     * Intent extra keys shared by Starter.start and onCreate.
     */
    public static final String TYPE = "type";
    public static final String MONTH = "month";
    public static final String PERSONAL_CODE = "personal_code";
    public static final String USE_TYPE = "use_type";
    public static final String NAME = "name";

    /**
     * Parsed values by series row and day column; rows are addressed with the first three
     * TYPE_ANALYSIS_* constants standing for 0, 1 and 2. Values from earlier loads stay past the
     * current day count but are not read, since drawing stops at mNumberOfPoints.
     */
    private float[][] mRandomNumbersTab = new float[mMaxNumberOfLines][mMaxNumberOfPoints];
    private String mPersonalCode;
    /**
     * Use type from the intent; only 0 and 2 show the month selector.
     */
    private int mUseType;
    private String name;

    /**
     * Toolbar title resources in TYPE_ANALYSIS_* order, read with mType as the index.
     */
    private static final int[] TITLES = {
            R.string.chart_traffic_analysis_title,
            R.string.chart_amount_of_wechat_title,
            R.string.chart_amount_of_wechat_share_title,
            R.string.chart_amount_of_consult_title
    };
    /**
     * Kinds of analysis; the first three values also serve as tab, series and key-array positions
     * 0 to 2 throughout the class.
     */
    public static final int TYPE_ANALYSIS_INDEX = 0;
    public static final int TYPE_ANALYSIS_WECHAT = 1;
    public static final int TYPE_ANALYSIS_WECHAT_SHARE = 2;
    public static final int TYPE_ANALYSIS_CONSULT = 3;

    /**
     * Restricts setType and changeChartType arguments at compile time; kept only in source.
     */
    @IntDef({TYPE_ANALYSIS_INDEX,
            TYPE_ANALYSIS_WECHAT,
            TYPE_ANALYSIS_WECHAT_SHARE,
            TYPE_ANALYSIS_CONSULT})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {
    }

    /**
     * Series names per kind, position i naming series i; the arrays are resolved once when the
     * class loads, and each tips array holds the dialog text for the same position.
     */
    private static final String[] indexKeys = {
            ResUtils.getString(R.string.chart_pv_text),
            ResUtils.getString(R.string.chart_new_uv_text),
            ResUtils.getString(R.string.chart_old_uv_text)
    };
    private static final String[] indexKeysTips = {
            ResUtils.getString(R.string.chart_pv_tips_text),
            ResUtils.getString(R.string.chart_new_uv_tips_text),
            ResUtils.getString(R.string.chart_old_uv_tips_text)
    };
    private static final String[] wechatKeys = {
            ResUtils.getString(R.string.chart_wechat_friend_text),
            ResUtils.getString(R.string.chart_wechat_group_text),
            ResUtils.getString(R.string.chart_wechat_moments_text)
    };
    private static final String[] wechatKeysTips = {
            ResUtils.getString(R.string.chart_wechat_friend_tips_text),
            ResUtils.getString(R.string.chart_wechat_group_tips_text),
            ResUtils.getString(R.string.chart_wechat_moments_tips_text)
    };
    /**
     * Share data has only two series, shown on the second and third tabs, so position 0 here
     * belongs to series 1 and position 1 to series 2.
     */
    private static final String[] wechatShareKeys = {
            ResUtils.getString(R.string.chart_wechat_friend_share_text),
            ResUtils.getString(R.string.chart_wechat_moments_share_text)
    };
    private static final String[] wechatShareKeysTips = {
            ResUtils.getString(R.string.chart_wechat_friend_share_tips_text),
            ResUtils.getString(R.string.chart_wechat_moments_share_tips_text)
    };
    private static final String[] consultKeys = {
            ResUtils.getString(R.string.chart_dial_consult_text),
            ResUtils.getString(R.string.chart_wechat_consult_text),
            ResUtils.getString(R.string.chart_contact_consult_text)
    };
    private static final String[] consultKeysTips = {
            ResUtils.getString(R.string.chart_dial_consult_tips_text),
            ResUtils.getString(R.string.chart_wechat_consult_tips_text),
            ResUtils.getString(R.string.chart_contact_consult_tips_text)
    };
    /**
     * Line and tab text colours by series index; entries 0 to 2 are read, so the resource array
     * needs at least three.
     */
    private int[] colors = MyApplication.getInstance().getResources().getIntArray(R.array.chart_line);
    private ActivityChartBinding mBinding;
    private ChartAdapter mAdapter;
    /**
     * Days of the current response after reversing; the touch listener indexes it by point
     * position, and onNext replaces the reference, so the adapter is handed the new list each
     * time.
     */
    private List<ChartData> mDataList = new ArrayList<>();

    /**
     * Most recent response whose status was 1.
     */
    public ChartModel chartModel;

    /**
     * Month totals, shown through the binding and as the value text on each tab.
     */
    private ChartData mTotal;
    private TextView mToolbarTitle;
    /**
     * Key and value texts inside each tab's view; tab i shows the name and total of series i.
     */
    private TextView lineOneValueTextView;
    private TextView lineTwoValueTextView;
    private TextView lineThreeValueTextView;
    private TextView lineOneKeyTextView;
    private TextView lineTwoKeyTextView;
    private TextView lineThreeKeyTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_chart);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // An empty or missing MONTH extra keeps the current month computed at field
        // initialisation.
        String month = intent.getStringExtra(MONTH);
        if (!TextUtils.isEmpty(month)) {
            this.month = month;
        }
        mType.set(intent.getIntExtra(TYPE, TYPE_ANALYSIS_INDEX));
        mUseType = intent.getIntExtra(USE_TYPE, 0);
        mPersonalCode = intent.getStringExtra(PERSONAL_CODE);
        name = intent.getStringExtra(NAME);
        // onNext uses mAdapter and the tab text views, which initView sets, so a result must not
        // be delivered before initView has run.
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        getChartData();
        initView();
        initViewValue();
    }

    /**
     * Starts the request for the current kind and month, routing any response to getCallback. An
     * empty personal code, which is Starter's default, is sent as null; a kind outside 0 to 3
     * sends nothing.
     */
    private void getChartData() {
        String personalCode = mPersonalCode;
        if (TextUtils.isEmpty(personalCode)) {
            personalCode = null;
        }
        switch (mType.get()) {
            case TYPE_ANALYSIS_INDEX:
                AnalysisApi.getAnalysisIndexData(month, personalCode).subscribe(getCallback);
                break;
            case TYPE_ANALYSIS_WECHAT:
                AnalysisApi.getWechatData(month, personalCode).subscribe(getCallback);
                break;
            case TYPE_ANALYSIS_WECHAT_SHARE:
                AnalysisApi.getWechatShareData(month, personalCode).subscribe(getCallback);
                break;
            case TYPE_ANALYSIS_CONSULT:
                AnalysisApi.getAnalysisConsult(month, personalCode).subscribe(getCallback);
                break;
        }
    }

    private void initView() {
        initToolbar();

        mBinding.lineOneTitleLayout.setOnClickListener(this);
        mBinding.lineTwoTitleLayout.setOnClickListener(this);
        mBinding.lineThreeTitleLayout.setOnClickListener(this);
        mBinding.textSelectedMonth.setOnClickListener(this);

        // Tapping a point writes the day, the series name and that day's value for the selected
        // series into the total title. Point index j matches position j in mDataList because
        // initChartData builds point j from day j.
        mBinding.chart.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                ChartData chartData = mDataList.get(pointIndex);
                StringBuilder total = new StringBuilder();
                // Example: day D on the WeChat kind with tab 2 selected gives "D  " followed by
                // the third wechatKeys entry, a colon and that day's line three value.
                total.append(chartData.getDayDate()).append("  ");

                if (mType.get() == TYPE_ANALYSIS_INDEX) {
                    total.append(indexKeys[mNumberOfLine]).append(":");
                } else if (mType.get() == TYPE_ANALYSIS_WECHAT) {
                    total.append(wechatKeys[mNumberOfLine]).append(":");
                } else if (mType.get() == TYPE_ANALYSIS_WECHAT_SHARE) {
                    // the first line is hidden for share data, so tabs 1 and 2 map to keys 0 and 1
                    total.append(wechatShareKeys[mNumberOfLine > 0 ? mNumberOfLine - 1 : 0]).append(":");
                } else if (mType.get() == TYPE_ANALYSIS_CONSULT) {
                    total.append(consultKeys[mNumberOfLine]).append(":");
                }
                // The value comes from the generic line field for the selected tab, which
                // resetChartData filled.
                switch (mNumberOfLine) {
                    case 0:
                        total.append(chartData.getLineOneValue());
                        break;
                    case 1:
                        total.append(chartData.getLineTwoValue());
                        break;
                    case 2:
                        total.append(chartData.getLineThreeValue());
                        break;
                }
                mBinding.titleTotal.setText(total.toString());
            }

            @Override
            public void onValueDeselected() {
            }
        });

        // The adapter starts on the initial empty list; onNext later passes in each loaded one.
        mBinding.recyclerViewChart.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChartAdapter(mDataList);
        mBinding.recyclerViewChart.setAdapter(mAdapter);
        mBinding.recyclerViewChart.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // INVISIBLE rather than GONE keeps the label's space in the layout when month choice is
        // not allowed.
        mBinding.textSelectedMonth.setVisibility(canSelectMonth() ? View.VISIBLE : View.INVISIBLE);
        mBinding.tlKeyValue.addOnTabSelectedListener(this);
        // Tabs are addressed by position, with the type constants standing for 0, 1 and 2; these
        // references are replaced below by lookups through the tab strip's child views.
        lineOneKeyTextView = (TextView) mBinding.tlKeyValue.getTabAt(TYPE_ANALYSIS_INDEX).getCustomView().findViewById(R.id.line_key);
        lineOneValueTextView = (TextView) mBinding.tlKeyValue.getTabAt(TYPE_ANALYSIS_INDEX).getCustomView().findViewById(R.id.line_value);
        lineTwoKeyTextView = (TextView) mBinding.tlKeyValue.getTabAt(TYPE_ANALYSIS_WECHAT).getCustomView().findViewById(R.id.line_key);
        lineTwoValueTextView = (TextView) mBinding.tlKeyValue.getTabAt(TYPE_ANALYSIS_WECHAT).getCustomView().findViewById(R.id.line_value);
        lineThreeKeyTextView = (TextView) mBinding.tlKeyValue.getTabAt(TYPE_ANALYSIS_WECHAT_SHARE).getCustomView().findViewById(R.id.line_key);
        lineThreeValueTextView = (TextView) mBinding.tlKeyValue.getTabAt(TYPE_ANALYSIS_WECHAT_SHARE).getCustomView().findViewById(R.id.line_value);


        // The TabLayout's first child holds one view per tab; editing these views directly clears
        // the tab backgrounds, applies the series colours and hides the first tab.
        final ViewGroup slidingLayout = (ViewGroup) mBinding.tlKeyValue.getChildAt(0);
        View view = slidingLayout.getChildAt(TYPE_ANALYSIS_INDEX);

        view.setBackgroundResource(0);
        lineOneKeyTextView = (TextView) view.findViewById(R.id.line_key);
        lineOneKeyTextView.setTextColor(colors[0]);

        lineOneValueTextView = (TextView) view.findViewById(R.id.line_value);
        lineOneValueTextView.setTextColor(colors[0]);

        // Share data has no first series, so its tab is taken out of the strip.
        if (mType.get() == TYPE_ANALYSIS_WECHAT_SHARE) {
            view.setVisibility(View.GONE);
        }

        view = slidingLayout.getChildAt(TYPE_ANALYSIS_WECHAT);
        view.setBackgroundResource(0);
        lineTwoKeyTextView = (TextView) view.findViewById(R.id.line_key);
        lineTwoKeyTextView.setTextColor(colors[1]);

        lineTwoValueTextView = (TextView) view.findViewById(R.id.line_value);
        lineTwoValueTextView.setTextColor(colors[1]);

        view = slidingLayout.getChildAt(TYPE_ANALYSIS_WECHAT_SHARE);
        view.setBackgroundResource(0);
        lineThreeKeyTextView = (TextView) view.findViewById(R.id.line_key);
        lineThreeKeyTextView.setTextColor(colors[2]);

        lineThreeValueTextView = (TextView) view.findViewById(R.id.line_value);
        lineThreeValueTextView.setTextColor(colors[2]);
        // Picks the first visible tab, so share data starts on tab 1 rather than the hidden one.
        for (int i = 0; i < mBinding.tlKeyValue.getTabCount(); ++i) {
            if (slidingLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                mBinding.tlKeyValue.getTabAt(i).select();
                break;
            }
        }


        // Runs on every mType change: all tabs are shown again, then for share data the first is
        // hidden and, if it was selected, selection moves to tab 1 so the series index does not
        // stay on a hidden tab.
        mType.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                for (int id = 0; id < slidingLayout.getChildCount(); ++id) {
                    slidingLayout.getChildAt(id).setVisibility(View.VISIBLE);
                }
                if (mType.get() == ChartActivity.TYPE_ANALYSIS_WECHAT_SHARE) {
                    slidingLayout.getChildAt(TYPE_ANALYSIS_INDEX).setVisibility(View.GONE);
                    if (mBinding.tlKeyValue.getSelectedTabPosition() == TYPE_ANALYSIS_INDEX) {
                        mBinding.tlKeyValue.getTabAt(TYPE_ANALYSIS_WECHAT).select();
                    }
                }
            }
        });
    }

    /**
     * Writes the series names for the current kind into the three title rows and the tab keys,
     * then refreshes the toolbar title. For share data the first title is blanked and the first
     * tab key left as it was, since that tab is hidden.
     */
    private void initViewValue() {
        if (mType.get() == TYPE_ANALYSIS_INDEX) {
            mBinding.lineOneTitle.setText(indexKeys[TYPE_ANALYSIS_INDEX]);
            mBinding.lineTwoTitle.setText(indexKeys[TYPE_ANALYSIS_WECHAT]);
            mBinding.lineThreeTitle.setText(indexKeys[TYPE_ANALYSIS_WECHAT_SHARE]);

            lineOneKeyTextView.setText(indexKeys[TYPE_ANALYSIS_INDEX]);
            lineTwoKeyTextView.setText(indexKeys[TYPE_ANALYSIS_WECHAT]);
            lineThreeKeyTextView.setText(indexKeys[TYPE_ANALYSIS_WECHAT_SHARE]);
        } else if (mType.get() == TYPE_ANALYSIS_WECHAT) {
            mBinding.lineOneTitle.setText(wechatKeys[TYPE_ANALYSIS_INDEX]);
            mBinding.lineTwoTitle.setText(wechatKeys[TYPE_ANALYSIS_WECHAT]);
            mBinding.lineThreeTitle.setText(wechatKeys[TYPE_ANALYSIS_WECHAT_SHARE]);

            lineOneKeyTextView.setText(wechatKeys[TYPE_ANALYSIS_INDEX]);
            lineTwoKeyTextView.setText(wechatKeys[TYPE_ANALYSIS_WECHAT]);
            lineThreeKeyTextView.setText(wechatKeys[TYPE_ANALYSIS_WECHAT_SHARE]);
        } else if (mType.get() == TYPE_ANALYSIS_WECHAT_SHARE) {
            mBinding.lineOneTitle.setText("");
            mBinding.lineTwoTitle.setText(wechatShareKeys[TYPE_ANALYSIS_INDEX]);
            mBinding.lineThreeTitle.setText(wechatShareKeys[TYPE_ANALYSIS_WECHAT]);

            lineTwoKeyTextView.setText(wechatShareKeys[TYPE_ANALYSIS_INDEX]);
            lineThreeKeyTextView.setText(wechatShareKeys[TYPE_ANALYSIS_WECHAT]);
        } else if (mType.get() == TYPE_ANALYSIS_CONSULT) {
            mBinding.lineOneTitle.setText(consultKeys[TYPE_ANALYSIS_INDEX]);
            mBinding.lineTwoTitle.setText(consultKeys[TYPE_ANALYSIS_WECHAT]);
            mBinding.lineThreeTitle.setText(consultKeys[TYPE_ANALYSIS_WECHAT_SHARE]);

            lineOneKeyTextView.setText(consultKeys[TYPE_ANALYSIS_INDEX]);
            lineTwoKeyTextView.setText(consultKeys[TYPE_ANALYSIS_WECHAT]);
            lineThreeKeyTextView.setText(consultKeys[TYPE_ANALYSIS_WECHAT_SHARE]);
        }
        setTitle();
    }

    /**
     * The action bar's own title is turned off and a custom title view is used instead, which
     * setTitle fills.
     */
    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_chart));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mToolbarTitle = (TextView) findViewById(R.id.title_chart);
        setTitle();
    }

    private boolean canSelectMonth() {
        return mUseType == 0
                || mUseType == 2;
    }

    /**
     * The title is the kind's resource decorated with the name by AnalysisActivity; nothing
     * happens until initToolbar has found the title view.
     */
    private void setTitle() {
        if (mToolbarTitle != null) {
            String title = AnalysisActivity.decorateTitle(getString(TITLES[mType.get()]), name);
            mToolbarTitle.setText(title);
        }
    }

    /**
     * Blanks the month and tapped-point texts before new data is shown; initData puts the month
     * back.
     */
    private void clear() {
        mBinding.textSelectedMonth.setText("");
        mBinding.titleTotal.setText("");
    }

    /**
     * Switching to the same kind does nothing. Otherwise setting mType fires the tab-visibility
     * callback first, then the data is reloaded and the labels are rewritten.
     */
    public void changeChartType(@Type int type) {
        if (mType.get() != type) {
            mType.set(type);
            LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
            getChartData();
            initViewValue();
        }
    }

    /**
     * Shows the month totals; mTotal must already have passed through resetChartData so its line
     * strings are filled.
     */
    private void initData() {
        mBinding.setTotal(mTotal);
        lineOneValueTextView.setText(mTotal.getLineOneValue());
        lineTwoValueTextView.setText(mTotal.getLineTwoValue());
        lineThreeValueTextView.setText(mTotal.getLineThreeValue());
        mBinding.textSelectedMonth.setText(month);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The tab position becomes the series index and the chart is redrawn from data already loaded,
     * without a new request.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.mNumberOfLine = tab.getPosition();
        initChart();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Receives every chart response. On status 1 the response replaces the current data and the
     * chart, tabs and list are rebuilt; any other status only shows the server message and keeps
     * the old data.
     */
    private Observer<ChartModel> getCallback = new Observer<ChartModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull ChartModel model) {
            if (model.getStatus() == 1) {
                chartModel = model;

                mTotal = model.getTotal();
                // Totals and each day get their kind-specific counts copied into the generic line
                // strings, which everything below reads.
                resetChartData(mTotal);
                mDataList = model.getData() == null
                        ? new ArrayList<ChartData>()
                        : model.getData();
                for (ChartData chartData : mDataList) {
                    resetChartData(chartData);
                }
                // The list is reversed once here; chart points and list rows both follow this
                // reversed order.
                Collections.reverse(mDataList);
                mNumberOfPoints = mDataList.size();

                // Order matters: initChart parses and draws using the mNumberOfPoints just set,
                // and initData then restores the month label that clear emptied.
                clear();
                initChart();
                initData();
                mAdapter.changeDataList(mDataList);
            } else {
                Toast.makeText(ChartActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // On failure the previous point count is kept, so the views reflect the last
            // successful load, or the empty images if there was none.
            showChart();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Values are parsed only when there are days; showChart still runs to update visibility.
     */
    private void initChart() {
        if (mDataList.size() != 0) {
            initValue();
        }
        showChart();
    }

    /**
     * Fills the float table from every day's generic line strings. Whether a series exists is
     * judged from the first day only; for share data resetChartData never fills line one, so that
     * row is normally skipped. Each filled string must parse as a float.
     */
    private void initValue() {
        boolean line1HasValue = mDataList.get(0).getLineOneValue() != null;
        boolean line2HasValue = mDataList.get(0).getLineTwoValue() != null;
        boolean line3HasValue = mDataList.get(0).getLineThreeValue() != null;
        for (int id = 0; id < mDataList.size(); id++) {
            if (line1HasValue) {
                mRandomNumbersTab[TYPE_ANALYSIS_INDEX][id] = Float.parseFloat(mDataList.get(id).getLineOneValue());
            }
            if (line2HasValue) {
                mRandomNumbersTab[TYPE_ANALYSIS_WECHAT][id] = Float.parseFloat(mDataList.get(id).getLineTwoValue());
            }
            if (line3HasValue) {
                mRandomNumbersTab[TYPE_ANALYSIS_WECHAT_SHARE][id] = Float.parseFloat(mDataList.get(id).getLineThreeValue());
            }
        }
    }

    /**
     * Three or more days draw the chart and list; one or two days show the list with the
     * empty-chart image; zero days show both empty images. Example: 2 days hides the chart and
     * keeps the list visible.
     */
    public void showChart() {
        if (mNumberOfPoints > 2) {
            mBinding.chart.setVisibility(View.VISIBLE);
            mBinding.imageEmptyChartChart.setVisibility(View.INVISIBLE);
            mBinding.recyclerViewChart.setVisibility(View.VISIBLE);
            mBinding.imageEmptyChartListView.setVisibility(View.INVISIBLE);
            initChartData();
        } else if (mNumberOfPoints > 0) {
            mBinding.chart.setVisibility(View.INVISIBLE);
            mBinding.imageEmptyChartChart.setVisibility(View.VISIBLE);
            mBinding.recyclerViewChart.setVisibility(View.VISIBLE);
            mBinding.imageEmptyChartListView.setVisibility(View.INVISIBLE);
        } else {
            mBinding.chart.setVisibility(View.INVISIBLE);
            mBinding.imageEmptyChartChart.setVisibility(View.VISIBLE);
            mBinding.recyclerViewChart.setVisibility(View.INVISIBLE);
            mBinding.imageEmptyChartListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a single line for the selected series from the first mNumberOfPoints values of its
     * row, then sets Y labels and a fixed viewport.
     */
    private void initChartData() {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        // min stays 0 throughout and max starts at 0, so negative values lower neither bound.
        float max = 0;
        float min = 0;
        for (int i = 0; i < mMaxNumberOfLines; ++i) {
            // Only the row matching the selected tab is drawn; looping over all three rows just
            // finds it.
            if (mNumberOfLine == i)
            {
                values = new ArrayList<PointValue>();
                for (int j = 0; j < mNumberOfPoints; ++j) {
                    values.add(new PointValue(j, mRandomNumbersTab[i][j]));
                    if (mRandomNumbersTab[i][j] > max) {
                        max = mRandomNumbersTab[i][j];
                    }
                }
                Log.e("caonima", "initData: maxValue=" + max + ";   minValue=" + min);
                Line line = new Line(values);
                line.setColor(colors[i]);
                line.setHasLines(hasLines);
                line.setHasPoints(hasPoints);
                line.setPointRadius(4);
                line.setShape(ValueShape.CIRCLE);
                line.setCubic(isCubic);

                lines.add(line);
            }
        }
        // Y labels: when max is below 4 the integers 1 to max are used, otherwise four equal steps
        // up to max; a 0 label is always added. Example: max 10 gives 2.5, 5, 7.5, 10 and 0; max 3
        // gives 1, 2, 3 and 0; max 0 gives only 0.
        float colCount = 4;
        if (max < colCount) {
            for (int i = 1; i <= max; ++i) {
                axisValues.add(new AxisValue(i));
            }
        } else {
            for (int i = 1; i <= 4; ++i) {
                float axisValue = min + (max - min)*i/colCount;
                Log.e("caonima", "initData: k=" + i + "     value=" + axisValue);
                axisValues.add(new AxisValue(axisValue));
            }
        }
        axisValues.add(new AxisValue(min));

        mData = new LineChartData(lines);
        // Label width is derived from the integer part of max.
        Axis axisY = new Axis(axisValues).setHasLines(true).setMaxLabelChars(IntegerUtils.stringSize((int) max));
        mData.setAxisYLeft(axisY);
        mData.setBaseValue(Float.NEGATIVE_INFINITY);

        mBinding.chart.setLineChartData(mData);
        // Top is max plus a tenth of the range, or max + 1 when the range is zero; right is at
        // least 1; bottom sits just below 0. Example: max 20 gives top 22 and bottom -0.1. Zoom is
        // turned off so this viewport stays in place.
        Viewport v = mBinding.chart.getMaximumViewport();
        v.set(v.left, max != min ? max + (max - min)/10 : max + 1, v.right < 1f ? 1f : v.right, min - 0.1f);
        mBinding.chart.setMaximumViewport(v);
        mBinding.chart.setCurrentViewport(v);
        mBinding.chart.setZoomEnabled(false);
    }

    /**
     * Copies the kind's own counts into the three generic line strings read by the chart, tabs and
     * touch text. Share data fills only lines two and three, matching its hidden first tab.
     */
    private void resetChartData(ChartData chartData) {
        switch (mType.get()) {
            case TYPE_ANALYSIS_INDEX:
                chartData.setLineOneValue(String.valueOf(chartData.getPv()));
                chartData.setLineTwoValue(String.valueOf(chartData.getNewUv()));
                chartData.setLineThreeValue(String.valueOf(chartData.getOldUv()));
                break;
            case TYPE_ANALYSIS_WECHAT:
                chartData.setLineOneValue(String.valueOf(chartData.getFriend()));
                chartData.setLineTwoValue(String.valueOf(chartData.getGroup()));
                chartData.setLineThreeValue(String.valueOf(chartData.getMoments()));
                break;
            case TYPE_ANALYSIS_WECHAT_SHARE:
                chartData.setLineTwoValue(String.valueOf(chartData.getFriend()));
                chartData.setLineThreeValue(String.valueOf(chartData.getMoments()));
                break;
            case TYPE_ANALYSIS_CONSULT:
                chartData.setLineOneValue(String.valueOf(chartData.getDial()));
                chartData.setLineTwoValue(String.valueOf(chartData.getWechat()));
                chartData.setLineThreeValue(String.valueOf(chartData.getContact()));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Title rows open a dialog with the series name and its tip for the current kind; the
        // month label opens a month popup.
        int id = v.getId();
        switch (id) {
            case R.id.line_one_title_layout:
            case R.id.line_three_title_layout:
            case R.id.line_two_title_layout:
                String title = null;
                String message = null;
                if (mType.get() == TYPE_ANALYSIS_INDEX) {
                    switch (v.getId()) {
                        case R.id.line_one_title_layout:
                            title = indexKeys[TYPE_ANALYSIS_INDEX];
                            message = indexKeysTips[TYPE_ANALYSIS_INDEX];
                            break;
                        case R.id.line_two_title_layout:
                            title = indexKeys[TYPE_ANALYSIS_WECHAT];
                            message = indexKeysTips[TYPE_ANALYSIS_WECHAT];
                            break;
                        case R.id.line_three_title_layout:
                            title = indexKeys[TYPE_ANALYSIS_WECHAT_SHARE];
                            message = indexKeysTips[TYPE_ANALYSIS_WECHAT_SHARE];
                            break;
                    }
                } else if (mType.get() == TYPE_ANALYSIS_WECHAT) {
                    switch (v.getId()) {
                        case R.id.line_one_title_layout:
                            title = wechatKeys[TYPE_ANALYSIS_INDEX];
                            message = wechatKeysTips[TYPE_ANALYSIS_INDEX];
                            break;
                        case R.id.line_two_title_layout:
                            title = wechatKeys[TYPE_ANALYSIS_WECHAT];
                            message = wechatKeysTips[TYPE_ANALYSIS_WECHAT];
                            break;
                        case R.id.line_three_title_layout:
                            title = wechatKeys[TYPE_ANALYSIS_WECHAT_SHARE];
                            message = wechatKeysTips[TYPE_ANALYSIS_WECHAT_SHARE];
                            break;
                    }
                } else if (mType.get() == TYPE_ANALYSIS_WECHAT_SHARE) {
                    switch (v.getId()) {
                        case R.id.line_two_title_layout:
                            title = wechatShareKeys[TYPE_ANALYSIS_INDEX];
                            message = wechatShareKeysTips[TYPE_ANALYSIS_INDEX];
                            break;
                        case R.id.line_three_title_layout:
                            title = wechatShareKeys[TYPE_ANALYSIS_WECHAT];
                            message = wechatShareKeysTips[TYPE_ANALYSIS_WECHAT];
                            break;
                    }
                } else if (mType.get() == TYPE_ANALYSIS_CONSULT) {
                    switch (v.getId()) {
                        case R.id.line_one_title_layout:
                            title = consultKeys[TYPE_ANALYSIS_INDEX];
                            message = consultKeysTips[TYPE_ANALYSIS_INDEX];
                            break;
                        case R.id.line_two_title_layout:
                            title = consultKeys[TYPE_ANALYSIS_WECHAT];
                            message = consultKeysTips[TYPE_ANALYSIS_WECHAT];
                            break;
                        case R.id.line_three_title_layout:
                            title = consultKeys[TYPE_ANALYSIS_WECHAT_SHARE];
                            message = consultKeysTips[TYPE_ANALYSIS_WECHAT_SHARE];
                            break;
                    }
                }
                // For share data the first row has no entry, so both stay null and no dialog
                // appears.
                if (title != null || message != null) {
                    new IOSDialog.Builder(this)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(R.string.tips_dialog_positive_btn_text, null)
                            .show();
                }
                break;
            case R.id.text_selected_month:
                // The tapped popup entry's text becomes the month, the current kind is reloaded
                // and the popup closed; the label itself is updated later by initData.
                PopupHelper.showPopupMonthDelta(v, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v;
                        month = textView.getText().toString();
                        LoadingHelper.makeSpinCircle(ChartActivity.this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
                        getChartData();
                        PopupHelper.getPopupWindow().dismiss();
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are reported as a pair around the time the
        // screen is visible.
        MobclickAgent.onPageStart(PageConfig.Analytics.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Analytics.name());
    }

    /**
     * Builder for launching the activity; setContext must be called before start. Defaults are the
     * index kind, use type 0, the current month as yyyyMM, and empty personal code and name.
     */
    public static class Starter {
        private Context mContext;
        private int mType = TYPE_ANALYSIS_INDEX;
        private int mUseType = 0;
        private String mMonth = DateUtils.formatDate("yyyyMM", System.currentTimeMillis());
        /**
         * An empty code reaches getChartData and is sent as null.
         */
        private String mPersonalCode = "";
        private String mName = "";

        public Starter setContext(Context context) {
            mContext = context;
            return this;
        }

        public Starter setType(@Type int type) {
            mType = type;
            return this;
        }

        public Starter setUseType(int useType) {
            mUseType = useType;
            return this;
        }

        public Starter setMonth(@NonNull String month) {
            mMonth = month;
            return this;
        }

        public Starter setPersonalCode(@NonNull String personalCode) {
            mPersonalCode = personalCode;
            return this;
        }

        public Starter setName(@NonNull String name) {
            mName = name;
            return this;
        }

        public void start() {
            Intent intent = new Intent(mContext, ChartActivity.class);
            intent.putExtra(MONTH, mMonth);
            intent.putExtra(TYPE, mType);
            intent.putExtra(USE_TYPE, mUseType);
            intent.putExtra(PERSONAL_CODE, mPersonalCode);
            intent.putExtra(NAME, mName);
            mContext.startActivity(intent);
        }
    }
}
