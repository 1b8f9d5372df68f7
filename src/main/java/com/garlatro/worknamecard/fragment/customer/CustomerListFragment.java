/*
 * Shows a customer list filtered by a category name, a status, an optional employee code and an
 * optional date range. newInstance puts these values into the fragment arguments, onCreate reads
 * them back, and onActivityCreated hands them to a CustomerListViewModel that is bound to the
 * layout. The options menu opens a calendar dialog and offers a reset item, and both send their
 * changes to that view model. Local broadcasts for saved notes and deleted customers are passed on
 * to the same view model. A static list tracks live instances so that refreshIfExist can reload
 * the most recently created one from outside.
 */
package com.garlatro.worknamecard.fragment.customer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.utils.LogUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.config.AdminWebConfig;
import com.garlatro.worknamecard.databinding.FragmentCustomerListBinding;
import com.garlatro.worknamecard.fragment.BaseRxFragment;
import com.garlatro.worknamecard.helper.CalendarDialogHelper;
import com.garlatro.worknamecard.viewmodel.CustomerListViewModel;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomerListFragment extends BaseRxFragment {
    /**
     * Shared by every instance. Each fragment adds itself in onCreate and removes itself in
     * onDestroy, so the last element is the newest instance that has not been destroyed yet.
     */
    private static List<CustomerListFragment> existList = new ArrayList<>();
    /**
     * 全部状态
     */
    public static final int ALL_STATUS = -1;
    private static final String STATUS = "STATUS";
    private static final String CAN_GO_BACK = "can_go_back";
    private static final String PERSONAL_CODE = "personal_code";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";

    /**
     * 表明当前的分类条件
     */
    private String mName;
    private int mStatus;
    /**
     * 为false时不显示返回按钮
     */
    private boolean canGoBack;
    /**
     * 可能为空，也可能为员工的code。用于按照员工查看客户的功能
     */
    private String mPersonalCode;
    /**
     * The view model receives these same ObservableField objects. Later reads here, for the web
     * URL and the calendar preselection, see whatever values the fields hold at that moment.
     */
    private ObservableField<String> mStartDate = new ObservableField<String>();
    private ObservableField<String> mEndDate = new ObservableField<String>();

    private LocalBroadcastManager mLocalBroadcastManager;
    public FragmentCustomerListBinding mBinding;
    private CustomerListViewModel mViewModel;
    private BroadcastReceiver mReceiver;

    private MenuItem mDateRangeMenu;

    /**
     * All six values go into the arguments bundle so that onCreate can restore them when the
     * fragment is recreated. A null personal code or date is stored as null and read back as null.
     */
    public static CustomerListFragment newInstance(String name, int status, boolean canGoBack,
                                                   @Nullable String personalCode, @Nullable String startDate, @Nullable String endDate) {
        CustomerListFragment fragmentViewPager = new CustomerListFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt(STATUS, status);
        args.putBoolean(CAN_GO_BACK, canGoBack);
        args.putString(PERSONAL_CODE, personalCode);
        args.putString(START_DATE, startDate);
        args.putString(END_DATE, endDate);
        fragmentViewPager.setArguments(args);
        return fragmentViewPager;
    }

    /**
     * 刷新数据，不一定存在
     */
    public static void refreshIfExist() {
        // Only the newest live instance is refreshed. Nothing happens if no instance exists, if
        // its view is not inflated yet, or if no view model has been bound yet, which is the case
        // before onActivityCreated.
        CustomerListFragment fragmentIfExist = getFragmentIfExist();
        if (fragmentIfExist != null
                && fragmentIfExist.mBinding != null
                && fragmentIfExist.mBinding.getViewModel() != null) {
            fragmentIfExist.mBinding.getViewModel().getInternetData();
        }
    }

    @Nullable
    private static CustomerListFragment getFragmentIfExist() {
        if (existList.size() == 0) {
            return null;
        } else {
            return existList.get(existList.size() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString("name");
            // A missing status falls back to ALL_STATUS. A missing back flag reads as false.
            mStatus = getArguments().getInt(STATUS, ALL_STATUS);
            canGoBack = getArguments().getBoolean(CAN_GO_BACK);
            mPersonalCode = getArguments().getString(PERSONAL_CODE);
            mStartDate.set(getArguments().getString(START_DATE));
            mEndDate.set(getArguments().getString(END_DATE));
        }
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);

        existList.add(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_customer_list, container, false);

        //去掉搜索框的左边距
        View searchFrame = mBinding.getRoot().findViewById(R.id.search_edit_frame);
        // The cast assumes the search frame sits in a parent with margin layout params. Only the
        // left margin is replaced, and the top, right and bottom margins keep their values.
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) searchFrame.getLayoutParams();
        marginLayoutParams.setMargins(0, marginLayoutParams.topMargin,
                marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // This runs after onCreateView, so mBinding already exists. The view model gets this
        // fragment and the shared date fields.
        mViewModel = new CustomerListViewModel(this, mName, mStatus, mPersonalCode,
                mStartDate, mEndDate);
        mBinding.setViewModel(mViewModel);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A broadcast with no action is ignored.
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE":
                    case "com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER":
                        // Both actions take the same path: the whole intent goes to the view
                        // model, which decides how to change the list.
                        mViewModel.changeCustomerBaseOnBroadcast(intent);
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE");
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.DELETE_CUSTOMER");
        // Registered here and unregistered in onDestroy.
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);

        View navigationRow = findViewById(R.id.navigation_row);
        // The row is shown only when the personal code is non-empty and
        // AnalysisActivity.isEmployeeHimself returns false for it. Otherwise it is removed from
        // the layout.
        if (!AnalysisActivity.isEmployeeHimself(mPersonalCode)
                && !TextUtils.isEmpty(mPersonalCode)) {
            navigationRow.setVisibility(View.VISIBLE);
            navigationRow.setOnClickListener((v) -> {
                // The URL is built at click time, so it uses the date range current at the moment
                // of the click, not the range passed in at creation.
                String url = AdminWebConfig.buildCustomerListUrl(mStartDate.get(), mEndDate.get(), mPersonalCode);
                WebActivity.actionStart(v.getContext(), url, "", false);
            });
        } else {
            navigationRow.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) mBinding.getRoot().findViewById(R.id.toolbar);
        // When going back is allowed, the toolbar keeps the navigation icon the layout gives it.
        if (!canGoBack) {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.customer_list_help_menu, menu);

        // Kept in a field so the click handler can disable the item and the dialog's onShow
        // callback can enable it again.
        mDateRangeMenu = menu.findItem(R.id.date_range);
        MenuItem menuReset = menu.findItem(R.id.reset);
        // mViewModel is assigned in onActivityCreated. The reset item gets its first visibility
        // here, and the observer recomputes it each time the view model signals a change.
        menuReset.setVisible(mViewModel.needResetMenu());
        mViewModel.observeCanShowResetMenu(new Action() {
            @Override
            public void run() throws Exception {
                menuReset.setVisible(mViewModel.needResetMenu());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.date_range:
                LogUtils.e(TAG, "开始显示dialog: " + System.currentTimeMillis());
                //马上更新菜单，防抖动
                mDateRangeMenu.setEnabled(false);

                // The dialog opens with the current start and end dates preselected, parsed as
                // yyyyMMdd. On OK, the first and last selected dates become the new range. A
                // single selected day gives the same string for both start and end.
                CalendarDialogHelper.showCalendarDialog(getActivity(), null,
                        null, new CalendarDialogHelper.OnOkListener() {
                            @Override
                            public void ok(DialogInterface dialog, List<Date> dates) {
                                SimpleDateFormat dateFormat =
                                        new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                                String startDate = dateFormat.format(dates.get(0));
                                String endDate = dateFormat.format(dates.get(dates.size() - 1));
                                mViewModel.reSelectedDateRange(startDate, endDate);
                                dialog.dismiss();
                            }

                            @Override
                            public void onShow() {
                                // Runs once the dialog is visible, which makes the date item
                                // usable again after it was disabled.
                                mDateRangeMenu.setEnabled(true);
                            }
                        }, CalendarDialogHelper.stringsToSelectedDates("yyyyMMdd",
                                mStartDate.get(), mEndDate.get()));
                LogUtils.e(TAG, "结束显示dialog: " + System.currentTimeMillis());
                break;

            case R.id.reset:
                // The view model handles the reset of the date range. The reset item's visibility
                // then follows through the observer registered in onCreateOptionsMenu.
                mViewModel.resetDate();
                break;
        }
        // Both handled items fall through to here, so the method always returns the superclass
        // result.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing this instance from existList means refreshIfExist no longer reaches it.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
        existList.remove(this);
    }

    @Override
    public void isShowing() {
        super.isShowing();
        // Forwards the visibility notification to the view model, which must already exist.
        mViewModel.isShowing();
    }

}
