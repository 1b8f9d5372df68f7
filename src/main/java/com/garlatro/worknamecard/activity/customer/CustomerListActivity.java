/*
 * Shows the customer list, optionally filtered by name, status, employee personal code and date
 * range. The actionStart overloads write these into intent extras. onCreate reads them back into a
 * CustomerListFragment shown through a SingletonFragmentShowHelper. formatCustomerListTitle is a
 * static helper that builds the matching title text.
 */
package com.garlatro.worknamecard.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.admin.IndicatorSecondaryActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.fragment.customer.CustomerListFragment;
import com.garlatro.worknamecard.helper.fragment.SingletonFragmentShowHelper;

public class CustomerListActivity extends BaseRxActivity {
    public static final String NAME = "name";
    private static final String STATUS = "status";
    private static final String START_DATE = "start_date";
    private static final String PERSONAL_CODE = "personal_code";//员工个人码
    private static final String END_DATE = "end_date";

    public static void actionStart(Context context, @Nullable String personalCode, @Nullable String startDate, @Nullable String endDate) {
        // Passes a null name and all statuses. This matches the default onCreate reads when the
        // extras are absent.
        actionStart(context, null, CustomerListFragment.ALL_STATUS, personalCode, startDate, endDate);
    }

    /**
     * Null personal code and dates are stored as null extras, which onCreate passes on unchanged.
     */
    public static void actionStart(Context context, String name, int status, @Nullable String personalCode, @Nullable String startDate, @Nullable String endDate) {
        Intent intent = new Intent(context, CustomerListActivity.class);
        intent.putExtra(NAME, name);
        intent.putExtra(CustomerListActivity.STATUS, status);
        intent.putExtra(CustomerListActivity.PERSONAL_CODE, personalCode);
        intent.putExtra(CustomerListActivity.START_DATE, startDate);
        intent.putExtra(CustomerListActivity.END_DATE, endDate);
        context.startActivity(intent);
    }

    /**
     * With a name the title is "<name>的客户", otherwise the string resource. The range suffix is
     * appended when either date is non-empty, e.g. name "A" with only a start date gives "A的客户"
     * plus titleRange(start, null).
     */
    public static String formatCustomerListTitle(@Nullable String name, @Nullable String startDate, @Nullable String endDate) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            sb.append(name);
            sb.append("的客户");
        } else {
            sb.append(ResUtils.getString(R.string.customer_list_title));
        }
        // Both dates empty means no range text at all, so titleRange only receives at least one
        // non-empty date.
        if (!TextUtils.isEmpty(startDate) || !TextUtils.isEmpty(endDate)) {
            sb.append(IndicatorSecondaryActivity.titleRange(startDate, endDate));
        }
        return sb.toString();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        // A missing status extra falls back to all statuses, as the short actionStart passes.
        CustomerListFragment fragment = CustomerListFragment.newInstance(getIntent().getStringExtra(NAME), getIntent().getIntExtra(STATUS, CustomerListFragment.ALL_STATUS), true, getIntent().getStringExtra(PERSONAL_CODE), getIntent().getStringExtra(START_DATE), getIntent().getStringExtra(END_DATE));

        // The fragment goes into the fl_fragment container of the layout set just above.
        SingletonFragmentShowHelper fragmentShowHelper = new SingletonFragmentShowHelper(getSupportFragmentManager(), R.id.fl_fragment);
        // The fragment is handed over with the tag string "NO".
        fragmentShowHelper.show(fragment, "NO");
    }
}
