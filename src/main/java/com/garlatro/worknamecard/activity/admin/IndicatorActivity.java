/*
 * Shows an admin screen of per-employee indicators: a header card with the totals and a list with
 * one row per employee. The first request is sent with empty start and end dates, and the
 * `IndicatorTime` in each successful response overwrites `mStartDate`, `mEndDate` and `mMonth`.
 * Those stored values then feed the header title, the calendar's preselected range, the web link
 * and the detail screen opened from a row. Picking a range in the calendar dialog sends a new
 * request, and its dates are stored only when that response is handled.
 */
package com.garlatro.worknamecard.activity.admin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlatro.utils.DensityUtil;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.adapter.IndicatorActivityAdapter;
import com.garlatro.worknamecard.config.AdminWebConfig;
import com.garlatro.worknamecard.helper.CalendarDialogHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.AdminApi;
import com.garlatro.worknamecard.model.gson.IndicatorData;
import com.garlatro.worknamecard.model.gson.IndicatorModel;
import com.garlatro.worknamecard.model.gson.IndicatorTime;
import com.garlatro.worknamecard.test.BrvahItemDecoration;
import com.garlatro.worknamecard.test.ItemDecorationAlbumColumns;
import com.garlatro.worknamecard.view.EmptyImageBackGround;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IndicatorActivity extends BaseRxActivity {
    /**
     * Used both to format the dates picked in the calendar and to turn the stored dates back into
     * preselected dialog dates.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
    private TextView mHeaderCustomerCount;
    private TextView mHeaderFormCount;
    private TextView mHeaderPv;
    private TextView mHeaderUv;
    private TextView mHeaderShareCount;
    private TextView mHeaderTitle;
    private MenuItem mDateRangeMenu;

    /**
     * Empty until the first successful response, so the opening request carries no range and the
     * header title takes its current-month form.
     */
    private String mStartDate = "";
    private String mEndDate = "";
    private String mMonth;

    private IndicatorActivityAdapter mAdapter;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, IndicatorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_indicator);
        super.onCreate(savedInstanceState);
        initView();
        getInternetData(mStartDate, mEndDate);
    }

    private void initView() {
        RecyclerView rvIndicator = findViewById(R.id.rv_indicator);
        // Starts with no rows; rows arrive through `setNewData` once a request succeeds.
        mAdapter = new IndicatorActivityAdapter(null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof IndicatorActivityAdapter) {
                    IndicatorData data = mAdapter.getData().get(position);
                    // Hands over the range and month held at click time, so it reflects the latest
                    // successful response, not a range still loading.
                    IndicatorSecondaryActivity.actionStart(IndicatorActivity.this, mStartDate, mEndDate, mMonth,
                            data.getPersonalCode(), data.getName(), data.getCustomerCount(), data.getFormCount());
                }
            }
        });
        ViewGroup header = findViewById(R.id.cl_header);
        // A view can have only one parent, so the header is detached from the activity layout
        // before the adapter adopts it as its header view.
        if (header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        header.setVisibility(View.VISIBLE);

        mHeaderTitle = header.findViewById(R.id.tv_header_title);
        mHeaderCustomerCount = header.findViewById(R.id.tv_customer_count_value);
        mHeaderFormCount = header.findViewById(R.id.tv_form_count_value);
        mHeaderPv = header.findViewById(R.id.tv_pv_value);
        mHeaderUv = header.findViewById(R.id.tv_uv_value);
        mHeaderShareCount = header.findViewById(R.id.tv_share_count_value);

        mAdapter.addHeaderView(header);


        rvIndicator.setLayoutManager(new LinearLayoutManager(this));
        // 8 dp spacing in a single column.
        rvIndicator.addItemDecoration(BrvahItemDecoration.delegate(new ItemDecorationAlbumColumns(DensityUtil.dip2px(8.0f), 1)));
        rvIndicator.setAdapter(mAdapter);

        setToolbarTitle(R.string.admin_employee_data);

        findViewById(R.id.navigation_row).setOnClickListener(v -> {
            // Before the first successful response, both dates passed here are empty strings.
            String url = AdminWebConfig.buildAdminUrl(mStartDate, mEndDate);
            WebActivity.actionStart(v.getContext(), url, "", false);
        });
    }


    @SuppressLint("CheckResult")
    private void getInternetData(String start, String end) {
        // A loading spinner is shown for every request, including each one started from the
        // calendar dialog.
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        // The four arguments are the next, error, complete and subscribe handlers; the disposable
        // is handed to `addDisposable`, and both error and completion route to `setEmptyView`.
        AdminApi.getIndicatorList(start, end).subscribe(new Consumer<IndicatorModel>() {
            @Override
            public void accept(IndicatorModel indicatorModel) throws Exception {
                // Status 1 is treated as success; any other status only shows the server message
                // and leaves the header and rows as they were.
                if (indicatorModel.getStatus() == 1) {
                    setHeader(indicatorModel.getTime(), indicatorModel.getTotal());
                    mAdapter.setNewData(indicatorModel.getData());
                } else {
                    Toast.makeText(IndicatorActivity.this, indicatorModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                setEmptyView();
            }
        }, this::setEmptyView, this::addDisposable);
    }

    private void setHeader(IndicatorTime time, IndicatorData total) {
        setHeaderTitle(time);
        // The totals row of the response fills the header; the per-employee rows go to the
        // adapter.
        mHeaderCustomerCount.setText(String.valueOf(total.getCustomerCount()));
        mHeaderFormCount.setText(String.valueOf(total.getFormCount()));
        mHeaderPv.setText(String.valueOf(total.getPv()));
        mHeaderUv.setText(String.valueOf(total.getUv()));
        mHeaderShareCount.setText(String.valueOf(total.getShareCount()));
    }

    public void setEmptyView() {
        // Guards against stacking empty views, since completion and errors can call this
        // repeatedly; `setHeaderAndEmpty(true)` keeps the header card visible next to the empty
        // view.
        if (mAdapter.getEmptyViewCount() == 0) {
            EmptyImageBackGround emptyImageBackGround = new EmptyImageBackGround(this);
            mAdapter.setEmptyView(emptyImageBackGround);
            mAdapter.setHeaderAndEmpty(true);
        }
    }


    private void setHeaderTitle(IndicatorTime time) {
        StringBuilder builder = new StringBuilder();
        // This tests the previously stored start date, not the new one: on the first load it is
        // empty, so the title gets the current-month wording; on later loads it reads "S的指标" when
        // start equals end, else "S-E的指标".
        if (TextUtils.isEmpty(mStartDate)) {
            builder.append("当月");
        } else {
            if (time.getEndDate().equals(time.getStartDate())) {
                builder.append(time.getEndDate()).append("的");
            } else {
                builder.append(time.getStartDate()).append("-").append(time.getEndDate()).append("的");
            }
        }
        mHeaderTitle.setText(builder.append("指标").toString());
        // Stored only after the title is built, so the emptiness check above still sees the value
        // from before this response.
        mStartDate = time.getStartDate();
        mEndDate = time.getEndDate();
        mMonth = time.getMonth();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.indicator, menu);
        // Kept so the calendar flow can disable and re-enable this item.
        mDateRangeMenu = menu.findItem(R.id.date_range);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.date_range) {
            showCalendarDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showCalendarDialog() {
        // Disabled until the dialog reports it is shown, so repeated taps in between can't open it
        // twice.
        mDateRangeMenu.setEnabled(false);
        CalendarDialogHelper.showCalendarDialog(this, null, null, new CalendarDialogHelper.OnOkListener() {
            @Override
            public void ok(DialogInterface dialog, List<Date> dates) {
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                // Only the first and last picked dates are used; picking a single day gives equal
                // start and end strings.
                String start = format.format(dates.get(0));
                String end = format.format(dates.get(dates.size() - 1));

                // The new range reaches the fields only when the response's time data is handled
                // in `setHeaderTitle`.
                getInternetData(start, end);
                dialog.dismiss();
            }

            @Override
            public void onShow() {
                mDateRangeMenu.setEnabled(true);
            }
        }, CalendarDialogHelper.stringsToSelectedDates(DATE_FORMAT, mStartDate, mEndDate));


    }
}
