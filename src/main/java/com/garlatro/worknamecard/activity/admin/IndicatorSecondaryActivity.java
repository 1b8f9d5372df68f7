/*
 * Shows one employee's detail menu, opened from a row of the indicator list with the range, month,
 * code, name and two counts passed as intent extras. The extras are copied into fields in
 * `onCreate`. `initTitle` combines the name with a bracketed range, and `initDataList` builds up
 * to three menu entries that forward those fields to the customer list, form and analysis screens.
 */
package com.garlatro.worknamecard.activity.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Objects;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.base.BaseSecondaryActivity;
import com.garlatro.worknamecard.activity.customer.CustomerListActivity;
import com.garlatro.worknamecard.activity.form.FormActivity;
import com.garlatro.worknamecard.model.SecondaryModuleModel;

import java.util.ArrayList;
import java.util.List;

public class IndicatorSecondaryActivity extends BaseSecondaryActivity {

    /**
     * Extra keys, shared by `actionStart` when writing and `onCreate` when reading.
     */
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String MONTH = "month";
    public static final String PERSONAL_CODE = "personal_code";
    public static final String PERSONAL_NAME = "personal_name";
    public static final String CUSTOMER_COUNT = "customer_count";
    public static final String FORM_COUNT = "form_count";

    private String mStartDate;
    private String mEndDate;
    private String mMonth;
    private String mPersonalCode;
    private String mName;
    private int mCustomerCount;
    private int mFormCount;

    /**
     * Filled on the first `initDataList` call and returned unchanged on later calls.
     */
    private List<SecondaryModuleModel> dataList = new ArrayList<>();

    public static void actionStart(Context context, String start, String end, String month, String personalCode, String name, int customerCount, int formCount) {
        Intent intent = new Intent(context, IndicatorSecondaryActivity.class);

        intent.putExtra(START_DATE, start);
        intent.putExtra(END_DATE, end);
        intent.putExtra(MONTH, month);
        intent.putExtra(PERSONAL_CODE, personalCode);
        intent.putExtra(PERSONAL_NAME, name);
        intent.putExtra(CUSTOMER_COUNT, customerCount);
        intent.putExtra(FORM_COUNT, formCount);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mStartDate = intent.getStringExtra(START_DATE);
        mEndDate = intent.getStringExtra(END_DATE);
        mMonth = intent.getStringExtra(MONTH);
        mPersonalCode = intent.getStringExtra(PERSONAL_CODE);
        mName = intent.getStringExtra(PERSONAL_NAME);
        // Missing counts default to 0, which hides the matching menu entry.
        mCustomerCount = intent.getIntExtra(CUSTOMER_COUNT, 0);
        mFormCount = intent.getIntExtra(FORM_COUNT, 0);
        // The fields are filled before `super.onCreate`, so `initTitle` and `initDataList` already
        // see them if the base class calls them during its own `onCreate`.
        super.onCreate(savedInstanceState);
    }


    @Override
    public String initTitle() {
        return mName + titleRange(mStartDate, mEndDate);
    }

    /**
     * Example: ("S","S") gives "(S)", ("S","E") gives "(S至E)", and two empty or two null values
     * give "".
     */
    public static String titleRange(String start, String end) {
        String title;
        // `Objects.equal` is null-safe, so two null dates count as equal and end up as an empty
        // suffix.
        if (Objects.equal(start, end)) {
            if(TextUtils.isEmpty(start)) {
                title = "";
            } else {
                title = "(" + start + ")";
            }
        } else {
            title = "(" + start + "至" + end + ")";
        }
        return title;
    }

    @Override
    public List<SecondaryModuleModel> initDataList() {
        // The size check keeps repeat calls from appending duplicate entries.
        if (dataList.size() == 0) {
            // The customer and form entries appear only for positive counts, so the list holds one
            // to three entries in the order customer, form, analysis.
            if (mCustomerCount > 0) {
                SecondaryModuleModel itemCustomerData = new SecondaryModuleModel();
                itemCustomerData.setIcon(R.drawable.tab_customer_selected);
                itemCustomerData.setName(ResUtils.getString(R.string.admin_customer_data_name));
                itemCustomerData.setDescription(ResUtils.getString(R.string.admin_customer_data_desc));
                itemCustomerData.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the customer list filtered by this employee's code and the date
                        // range.
                        CustomerListActivity.actionStart(IndicatorSecondaryActivity.this, mPersonalCode, mStartDate, mEndDate);
                    }
                });
                dataList.add(itemCustomerData);
            }

            if (mFormCount > 0) {
                SecondaryModuleModel itemFormData = new SecondaryModuleModel();
                itemFormData.setIcon(R.drawable.icon_menu_form);
                itemFormData.setName(ResUtils.getString(R.string.admin_form_data_name));
                itemFormData.setDescription(ResUtils.getString(R.string.admin_form_data_desc));
                itemFormData.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the form screen through its builder with the same code and range.
                        FormActivity.Starter.getInstance()
                                .setPersonalCode(mPersonalCode)
                                .setDateRange(mStartDate, mEndDate)
                                .start(IndicatorSecondaryActivity.this);

                    }
                });
                dataList.add(itemFormData);
            }

            // Added unconditionally; unlike the other two entries it passes the month instead of
            // the date range.
            SecondaryModuleModel itemAnalysisData = new SecondaryModuleModel();
            itemAnalysisData.setIcon(R.drawable.icon_menu_stats);
            itemAnalysisData.setName(ResUtils.getString(R.string.analysis_text));
            itemAnalysisData.setDescription(ResUtils.getString(R.string.admin_data_analysis_desc));
            itemAnalysisData.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalysisActivity.actionStart(IndicatorSecondaryActivity.this, AnalysisActivity.USE_TYPE_ADMIN, mPersonalCode, mName, mMonth);
                }
            });
            dataList.add(itemAnalysisData);

        }
        return dataList;
    }

}
