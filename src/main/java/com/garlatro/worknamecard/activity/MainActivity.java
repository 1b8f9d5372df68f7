package com.garlatro.worknamecard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.garlatro.utils.ActivityController;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.chat.ChatListActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.databinding.ActivityMainBinding;
import com.garlatro.worknamecard.fragment.FansListFragment;
import com.garlatro.worknamecard.fragment.MainFragment;
import com.garlatro.worknamecard.fragment.SettingsFragment;
import com.garlatro.worknamecard.fragment.customer.CustomerListFragment;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.RuleHelper;
import com.garlatro.worknamecard.helper.fragment.SingletonFragmentShowHelper;
import com.garlatro.worknamecard.https.api.FansApi;
import com.garlatro.worknamecard.model.gson.FansListData;
import com.garlatro.worknamecard.model.gson.FansListModel;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.service.ScreenObserverService;
import com.garlatro.worknamecard.sp.PushSPUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 首页。手机上只显示 MainFragment; 平板 (tabMode) 上底部标签再切换客户、粉丝和设置。
 * 负责启动时的升级提示、前台时轮询未处理表单数和粉丝变化, 以及类型 5、6 的推送。
 */
public class MainActivity extends BaseRxActivity {
    /**
     * 平板模式: 最小宽度不小于 600dp
     */
    public static boolean tabMode = false;
    /**
     * Both are set again by SessionHelper at logout, so the next login prompts once more.
     */
    public static boolean needCheckVersion = true;
    public static boolean canShowDialog = true;
    /**
     * The live instance, for actionStartPrevious. Cleared in onDestroy.
     */
    private static MainActivity sInstance;

    private static final String TAG_MAIN = "main";
    private static final String TAG_CUSTOMER = "customer";
    private static final String TAG_FANS = "fans";
    private static final String TAG_SETTINGS = "settings";
    private static final int POLL_PERIOD_SECONDS = 30;

    private ActivityMainBinding mBinding;
    private SingletonFragmentShowHelper mFragmentShowHelper;
    private String mCurrentTag;
    private Disposable mPollDisposable;

    /**
     * 登录后进入, 清空原有任务栈
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 把运行中的首页调到最前 (没有时启动), 返回运行中的实例; 没有存活的实例时为 null。
     * 推送点击只在已登录且应用运行时调用, 此时首页在栈底存活。
     */
    public static MainActivity actionStartPrevious(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        super.onCreate(savedInstanceState);
        sInstance = this;
        tabMode = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        mFragmentShowHelper = new SingletonFragmentShowHelper(getSupportFragmentManager(), R.id.fl_fragment);
        initTabs();
        showFragment(TAG_MAIN);
        checkVersion();
        handlePendingPush();
    }

    private void initTabs() {
        TabLayout tabLayout = mBinding.tlMainActivity;
        if (!tabMode) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addTab(tabLayout.newTab().setText("名片").setTag(TAG_MAIN));
        tabLayout.addTab(tabLayout.newTab().setText("客户").setTag(TAG_CUSTOMER));
        // The fans list only exists for companies with the chat function.
        if (MyApplication.entity.getCompany().getHaveTalkFunction() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText("粉丝").setTag(TAG_FANS));
        }
        tabLayout.addTab(tabLayout.newTab().setText("设置").setTag(TAG_SETTINGS));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment((String) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private Fragment newFragment(String tag) {
        switch (tag) {
            case TAG_CUSTOMER:
                return CustomerListFragment.newInstance(null, CustomerListFragment.ALL_STATUS, false, null, null, null);
            case TAG_FANS:
                return FansListFragment.newInstance();
            case TAG_SETTINGS:
                return SettingsFragment.newInstance(getString(R.string.settings_title), false);
            default:
                return MainFragment.newInstance();
        }
    }

    /**
     * Shows the page of tag, creating it on first use, and hides the previous one.
     */
    private void showFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = newFragment(tag);
        }
        mFragmentShowHelper.show(fragment, tag);
        if (mCurrentTag != null && !mCurrentTag.equals(tag)) {
            mFragmentShowHelper.hide(mCurrentTag);
        }
        mCurrentTag = tag;
        // Each page brings its own toolbar; the shown one must serve as the action bar so its
        // menu lands there.
        Toolbar toolbar = fragment.getView() == null ? null : (Toolbar) fragment.getView().findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * 启动时的升级提示, 每次登录只提示一次
     */
    private void checkVersion() {
        if (!needCheckVersion || !canShowDialog) {
            return;
        }
        needCheckVersion = false;
        canShowDialog = false;
        if (RuleHelper.haveNewVersion(Float.valueOf(MyApplication.versionName), MyApplication.entity.getApp().getVersion())) {
            DialogHelper.showConfirmDialog(this, "发现新版本，是否更新？", "更新", "以后再说",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentHelper.updateApp(MainActivity.this);
                        }
                    });
        }
    }

    /**
     * A chat or new-fan push tapped before login waits in MyApplication.sPushModel.
     */
    private void handlePendingPush() {
        PushModel model = MyApplication.sPushModel;
        if (model == null || (model.getType() != 5 && model.getType() != 6)) {
            return;
        }
        MyApplication.sPushModel = null;
        PushSPUtils.saveHandledMsgId(model.getMsgId());
        if (model.getType() == 5) {
            hasNewChatMessage(model);
        } else {
            hasNewFans(model);
        }
    }

    /**
     * 推送类型 5: 打开与该粉丝 (推送 id) 的聊天
     */
    public void hasNewChatMessage(PushModel pushModel) {
        int fansId = pushModel.getId();
        // A chat already open with this fan is replaced, so only one stays.
        for (Activity activity : new ArrayList<>(ActivityController.activityList)) {
            if (activity instanceof ChatListActivity && ((ChatListActivity) activity).getId() == fansId) {
                activity.finish();
            }
        }
        FansListFragment fragment = (FansListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FANS);
        FansListData fans = fragment == null ? null : fragment.findFans(fansId);
        if (fans == null) {
            ChatListActivity.actionStart(this, fansId, 0, FansListData.ACTIVE, pushModel.getTitle(), null, 1, false);
        } else {
            Integer customerId = fans.getCustomerId();
            Integer isNew = fans.getIsNew();
            ChatListActivity.actionStart(this, fansId, customerId == null ? 0 : customerId,
                    FansListData.ACTIVE, fans.getName(), fans.getAvatar(), Math.max(1, fans.getUnreadCount()),
                    isNew != null && isNew == FansListData.NEW_FANS);
        }
    }

    /**
     * 推送类型 6: 平板上切到粉丝列表, 手机上提示
     */
    public void hasNewFans(PushModel pushModel) {
        TabLayout tabLayout = mBinding.tlMainActivity;
        if (tabMode) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null && TAG_FANS.equals(tab.getTag())) {
                    tab.select();
                    return;
                }
            }
        }
        Toast.makeText(this, TextUtils.isEmpty(pushModel.getText()) ? "有新的粉丝关注了你" : pushModel.getText(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPolling();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPollDisposable != null) {
            mPollDisposable.dispose();
        }
    }

    /**
     * Polls interval/interval while this screen is in front and the screen is on; onPause stops
     * it.
     */
    private void startPolling() {
        mPollDisposable = Observable.interval(0, POLL_PERIOD_SECONDS, TimeUnit.SECONDS)
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) {
                        return MyApplication.entity != null && ScreenObserverService.isScreenOn();
                    }
                })
                .flatMap(new Function<Long, ObservableSource<FansListModel>>() {
                    @Override
                    public ObservableSource<FansListModel> apply(Long aLong) {
                        // A failed request skips this round instead of ending the poll.
                        return FansApi.updateFansList().onErrorResumeNext(Observable.<FansListModel>empty());
                    }
                })
                .subscribe(new Consumer<FansListModel>() {
                    @Override
                    public void accept(FansListModel model) {
                        onFansUpdate(model);
                    }
                }, Functions.emptyConsumer());
    }

    private void onFansUpdate(FansListModel model) {
        if (model.getStatus() != 1) {
            return;
        }
        if (model.getUnprocessedFormData() != null && MainFragment.unprocessedFormCount != null) {
            MainFragment.unprocessedFormCount.set(model.getUnprocessedFormData().getUnprocessedFormCount());
        }
        FansListFragment fragment = (FansListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FANS);
        if (fragment != null) {
            fragment.onFansUpdate(model);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sInstance == this) {
            sInstance = null;
        }
    }
}
