/*
 * Shows one customer's detail screen as four tabbed fragments (index, track list, trail, notes)
 * and offers an options sheet to open orders, delete the customer or read help. actionStart packs
 * the customer id, fans id, initial tab and personal code into the intent, and onCreate reads them
 * once to build all four fragments before wiring the tabs. The fragments push the customer's name,
 * avatar, gender and form gather id back through the public setters, which share one lazily
 * created Customer bound to the layout. A local broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, refreshes the avatar and name after a note is saved.
 */
package com.garlatro.worknamecard.activity.customer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.ActivityController;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.analysis.AnalysisActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.form.FormActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.broadcast.CustomerBroadcast;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.databinding.ActivityCustomerShowBinding;
import com.garlatro.worknamecard.fragment.customer.CustomerIndexFragment;
import com.garlatro.worknamecard.fragment.customer.CustomerNoteFragment;
import com.garlatro.worknamecard.fragment.customer.CustomerTrackListFragment;
import com.garlatro.worknamecard.fragment.customer.CustomerTrailFragment;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.helper.fragment.SingletonFragmentShowHelper;
import com.garlatro.worknamecard.https.api.CustomerApi;
import com.garlatro.worknamecard.model.gson.Customer;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CustomerShowActivity extends BaseRxActivity {

    /**
     * Intent extra keys; onCreate reads each with a default of 0 or null when absent.
     */
    public static final String ID = "id";
    public static final String FANS_ID = "fans_id";
    public static final String SELECT_TAB = "select_tab";
    public static final String PERSONAL_CODE = "personal_code";

    /**
     * Tab positions, which are also indexes into fragments; the order must match the entries of
     * the customer_activity_tab_title array.
     */
    @IntDef({TYPE_INDEX, TYPE_TRACK, TYPE_TRAIL, TYPE_NOTE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_INDEX = 0;
    public static final int TYPE_TRACK = 1;
    public static final int TYPE_TRAIL = 2;
    public static final int TYPE_NOTE = 3;

    private int mId;
    /**
     * Stays 0 until setFormGatherId is called, and 0 hides the order entry in the options sheet.
     */
    private int mFormGatherId;
    private int mFansId;
    private int mSelectTab;
    private String mPersonalCode;
    private ActivityCustomerShowBinding mBinding;
    private LocalBroadcastManager mLocalBroadcastManager;
    private Customer mCustomer;
    /**
     * Created all at once in initFragment and indexed by tab position, so the title array must not
     * have more than four entries.
     */
    private Fragment[] fragments = new Fragment[4];
    /**
     * Read at field initialisation from the application's resources, so it does not depend on this
     * activity's context.
     */
    private String[] titles = MyApplication.getInstance().getResources().getStringArray(R.array.customer_activity_tab_title);
    private SingletonFragmentShowHelper mFragmentHelper;

    public static void actionStart(Activity activity, int id, int fansId, @Nullable String personalCode) {
        actionStart(activity, id, fansId, TYPE_INDEX, personalCode);
    }

    /**
     * @param id           CustomerID
     * @param selectTab    SmallTabSelectID
     */
    public static void actionStart(Activity activity, int id, int fansId, int selectTab, String personalCode) {
        // With neither a customer id nor a fans id there is nothing to show, so the call silently
        // does nothing.
        if (id == 0 && fansId == 0) {
            return;
        }
        Intent intent = new Intent(activity, CustomerShowActivity.class);
        intent.putExtra(CustomerShowActivity.ID, id);
        intent.putExtra(CustomerShowActivity.FANS_ID, fansId);
        intent.putExtra(CustomerShowActivity.SELECT_TAB, selectTab);
        intent.putExtra(CustomerShowActivity.PERSONAL_CODE, personalCode);

        // 如果从订单详情跳转过来，就不使用 FLAG_ACTIVITY_CLEAR_TOP

        if (!(activity instanceof FormDetailActivity)) {
            // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and finishes
            // everything above it. Extras are read only in onCreate, so only an instance showing
            // this customer is reused.
            for (Activity inList : ActivityController.activityList) {
                // An id of 0 never matches, so a screen opened only by fans id always starts a
                // fresh instance.
                if (id != 0 && inList instanceof CustomerShowActivity && ((CustomerShowActivity) inList).mId == id) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }
        }

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_customer_show);
        super.onCreate(savedInstanceState);

        // A missing SELECT_TAB falls back to 0, the index tab.
        mId = getIntent().getIntExtra(ID, 0);
        mFansId = getIntent().getIntExtra(FANS_ID, 0);
        mSelectTab = getIntent().getIntExtra(SELECT_TAB, 0);
        mPersonalCode = getIntent().getStringExtra(PERSONAL_CODE);
        // Fragments must exist before initView, because adding the selected tab fires
        // onTabSelected, which shows fragments[i].
        initFragment();
        initView();

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action string checked in mReceiver.onReceive, or the receiver ignores the
        // broadcast.
        intentFilter.addAction("com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE");
        mLocalBroadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    private void initFragment() {
        fragments[TYPE_INDEX] = CustomerIndexFragment.newInstance(mId, mFansId, mPersonalCode);
        fragments[TYPE_TRACK] = CustomerTrackListFragment.newInstance(mId, mPersonalCode);
        fragments[TYPE_TRAIL] = CustomerTrailFragment.newInstance(mId, mPersonalCode);
        fragments[TYPE_NOTE] = CustomerNoteFragment.newInstance(mId, mPersonalCode);
        FragmentManager fragmentManager = getSupportFragmentManager();
        mFragmentHelper = new SingletonFragmentShowHelper(fragmentManager, R.id.fl_fragment);
    }

    private void initView() {
        // The listener is attached before any tab is added so the tab added as selected already
        // triggers it and its fragment is shown.
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int i = tab.getPosition();
                // Each tab's tag is its title, so the helper finds the fragment by that tag again
                // when the tab is unselected and hidden.
                mFragmentHelper.show(fragments[i], (String) tab.getTag());
                mSelectTab = i;
                // For example, with mSelectTab 2 the title is the format string filled with
                // titles[2].
                mBinding.setTitle(String.format(ResUtils.getString(R.string.customer_show_title), titles[tab.getPosition()]));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                String tag = (String) tab.getTag();
                mFragmentHelper.hide(tag);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        for (int i = 0; i < titles.length; i++) {
            // Only the tab whose index equals mSelectTab is selected; with a value outside 0 to 3
            // no tab starts selected and no fragment is shown.
            mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(titles[i]).setTag(titles[i]), i == mSelectTab);
        }
    }

    public void setFormGatherId(int formGatherId) {
        this.mFormGatherId = formGatherId;
    }

    /**
     * The first of these three setters to run creates the Customer with the given id and binds it;
     * later calls only change fields on that same object, so the id passed then is ignored.
     */
    public void setCustomerName(int customerId, String name) {
        if (mCustomer == null) {
            mCustomer = new Customer();
            mCustomer.setId(customerId);
            mBinding.setCustomer(mCustomer);
        }
        mCustomer.setName(name);
    }

    public void setCustomerAvatar(int customerId, String avatar) {
        if (mCustomer == null) {
            mCustomer = new Customer();
            mCustomer.setId(customerId);
            mBinding.setCustomer(mCustomer);
        }
        mCustomer.setAvatar(avatar);
    }

    public void setCustomerGender(int customerId, int gender) {
        if (mCustomer == null) {
            mCustomer = new Customer();
            mCustomer.setId(customerId);
            mBinding.setCustomer(mCustomer);
        }
        mCustomer.setGender(gender);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    /**
     * 接收广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.garlatro.worknamecard.broadcast.COM_GARLATRO_WORKNAMECARD_BROADCAST_SAVE_NOTE": {
                    // Before any fragment has supplied customer data mCustomer is null, so mId is
                    // used as the id for the new Customer.
                    setCustomerAvatar(mCustomer == null ? mId : mCustomer.getId(), intent.getStringExtra("customer_avatar"));
                    // mCustomer is no longer null here because setCustomerAvatar on the line above
                    // created it if needed.
                    setCustomerName(mCustomer.getId(), intent.getStringExtra("customer_name"));
                    break;
                }
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu exists only when the personal code belongs to the employee themselves.
        if (AnalysisActivity.isEmployeeHimself(mPersonalCode)) {
            getMenuInflater().inflate(R.menu.customer_show_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.options) {
            final List<String> sheetItemLists = new ArrayList<>();
            // The order entry appears only after a fragment has reported a non-zero form gather
            // id.
            if (haveFormDetail(mFormGatherId)) {
                sheetItemLists.add("订单");
            }
            if (AnalysisActivity.isEmployeeHimself(mPersonalCode)) {
                sheetItemLists.add(ResUtils.getString(R.string.delete));
            }
            sheetItemLists.add("帮助");
            // The labels are copied into an array before the list is cleared, and the click
            // listener works only on that array.
            final String[] options = sheetItemLists.toArray(new String[0]);
            sheetItemLists.clear();
            ActionSheetHelper.show(getWindow().getContext(), options, null, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!TextUtils.isEmpty(null)) {
                        position--;
                    }

                    // Clicks are matched by label instead of position, because the order and
                    // delete entries may be absent and would otherwise shift the positions.
                    if ("订单".equals(options[position])) {
                        ActionSheetHelper.hide();
                        turnToFormDetail();
                    } else if (ResUtils.getString(R.string.delete).equals(options[position])) {
                        ActionSheetHelper.hide();
                        deleteCustomer();
                    } else if ("帮助".equals(options[position])) {
                        ActionSheetHelper.hide();
                        WebActivity.actionStart(CustomerShowActivity.this, HelpConfig.HELP_CUSTOMER_INFO.toString(), "", false);
                    }
                }

            });
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the form list for this customer, passing along the personal code.
     */
    public void turnToFormDetail() {
        FormActivity.Starter.getInstance()
                .setCustomerId(mId)
                .setPersonalCode(mPersonalCode)
                .start(this);
    }

    /**
     * Asks for confirmation first; both buttons share one listener, and only the positive button
     * sends the delete request.
     */
    public void deleteCustomer() {
        IOSDialog.Builder builder = new IOSDialog.Builder(this);
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The subscription is handed to addDisposable when subscribed, errors are
                    // ignored, and only a status of 1 broadcasts the deletion and closes the
                    // screen.
                    CustomerApi.customerDelete(mId)
                            .subscribe(new Consumer<InternetModel>() {
                                @Override
                                public void accept(InternetModel model) throws Exception {
                                    if (model.getStatus() == 1) {
                                        CustomerBroadcast.sendDeleteCustomerBroadcast(CustomerShowActivity.this, mId);
                                        finish();
                                    }
                                }
                            }, Functions.<Throwable>emptyConsumer(),
                                    Functions.EMPTY_ACTION,
                                    new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) throws Exception {
                                            addDisposable(disposable);
                                        }
                                    });
                }
                // Runs for both buttons, so the dialog closes whether or not a delete was sent.
                dialog.dismiss();
            }
        };
        builder.setTitle("确定要删除")
                .setPositiveButton("是", l)
                .setNegativeButton("否", l)
                .setCancelable(true)
                .show();
    }

    public boolean haveFormDetail(int formGatherId) {
        // A form gather id of 0 means the customer has no order to show.
        return formGatherId != 0;
    }
}
