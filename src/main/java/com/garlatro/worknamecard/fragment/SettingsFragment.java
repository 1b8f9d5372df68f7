/*
 * Builds the settings screen: newInstance stores a title and a back flag in the arguments,
 * onCreate reads them back, and onActivityCreated calls initView to look up the rows and decide
 * which ones respond. Rows only get this fragment as their click listener when their condition
 * holds, and a single onClick then switches on the clicked view id to open the matching screen,
 * dialog, action sheet or share sheet. Row conditions read shared state from MyApplication's
 * static entity and versionName, so that data must already be loaded when the view is built.
 */
package com.garlatro.worknamecard.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.garlatro.utils.ActivityController;
import com.garlatro.utils.LogUtils;
import com.garlatro.utils.PackageUtils;
import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.ImageDetailActivity;
import com.garlatro.worknamecard.activity.login.LoginActivity;
import com.garlatro.worknamecard.activity.push.RomPushActivity;
import com.garlatro.worknamecard.activity.settings.ChangePwdActivity;
import com.garlatro.worknamecard.activity.settings.ChangeTeamActivity;
import com.garlatro.worknamecard.activity.settings.FeedbackActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.RuleHelper;
import com.garlatro.worknamecard.helper.SessionHelper;
import com.garlatro.worknamecard.https.api.SettingsApi;
import com.garlatro.worknamecard.model.gson.App;
import com.garlatro.worknamecard.share.ShareUtils;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.internal.functions.Functions;

/**
 * 我的设置页面
 */
public class SettingsFragment extends BaseRxFragment implements View.OnClickListener {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    // Fragment 的标题
    private String title;
    /**
     * Argument keys written by newInstance and read by onCreate; both must use the same key or the
     * value is silently lost.
     */
    private static String TITLE = "title";
    private static String CAN_GO_BACK = "can_go_back";
    // 是否可以返回
    private boolean canGoBack = false;

    /**
     * Values go through the arguments Bundle rather than constructor parameters because the system
     * re-creates fragments with the empty constructor and restores only the arguments.
     */
    public static SettingsFragment newInstance(String title, boolean canBack) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putBoolean(CAN_GO_BACK, canBack);
        fragment.setArguments(args);
        return fragment;
    }

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, title stays null and canGoBack stays false, so initToolbar removes
        // the navigation icon.
        if (getArguments() != null) {
            title = getArguments().getString(TITLE);
            canGoBack = getArguments().getBoolean(CAN_GO_BACK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.e(TAG, "onCreateView: ");
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(TAG, "onActivityCreated: ");
        // Views are looked up only here, after onCreateView has returned the inflated layout.
        initView();
    }

    private void initView() {
        initToolbar();
        ConstraintLayout change_pwd_layout = findViewById(R.id.change_pwd);
        change_pwd_layout.setOnClickListener(this);

        ConstraintLayout feedback_layout = findViewById(R.id.feedback);
        feedback_layout.setOnClickListener(this);

        //用户指南
        ConstraintLayout userGuideLayout = findViewById(R.id.user_guide);
        userGuideLayout.setOnClickListener(this);

        //推荐
        ConstraintLayout shareLayout = findViewById(R.id.share_app);
        shareLayout.setOnClickListener(this);

        //检测推送通道
        checkPush();

        //检测版本
        checkVersion();

        //退出按钮监听
        Button exit_button = findViewById(R.id.exit_button);
        exit_button.setOnClickListener(this);

        //更换团队信息
        if (MyApplication.entity.getUser().getTeam_num() > 1) {
            // Team switching is offered only when the user belongs to more than one team;
            // otherwise the row keeps its layout visibility and gets no listener, so it never
            // reaches onClick.
            ConstraintLayout change_team = findViewById(R.id.change_team);
            change_team.setOnClickListener(this);
            change_team.setVisibility(View.VISIBLE);
        }

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Both views are null-checked so a layout without a toolbar still works; the navigation
        // icon is removed only when going back is not allowed.
        if (toolbar != null && !canGoBack)
            toolbar.setNavigationIcon(null);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        if (toolbar_title != null)
            toolbar_title.setText(title);
    }


    //检测推送通道
    private void checkPush() {
        ConstraintLayout push_settings = findViewById(R.id.push_settings);
        // When the device has a ROM push channel the row is hidden; otherwise it gets the listener
        // that opens the push action sheet.
        if (RomPushActivity.haveRomPushChannel(MyApplication.getInstance())) {
            push_settings.setVisibility(View.GONE);
        } else {
            push_settings.setOnClickListener(this);
        }
    }

    //检查版本
    @SuppressLint("SetTextI18n")
    private void checkVersion() {
        // versionName is parsed to a float and printed back, so the label shows the float's text,
        // for example "3" is shown as "3.0"; a versionName that is not a plain decimal makes
        // Float.valueOf throw.
        String version = getResources().getString(R.string.version_suffix) + Float.valueOf(MyApplication.versionName);
        TextView versionText = findViewById(R.id.text_version);
        versionText.setText(version);
        // The same parsed version is compared with the server's version. If it is newer, the
        // upgrade row becomes clickable with an arrow and a "new" badge. Otherwise, if either of
        // two app-market packages is installed, the row becomes clickable and its text becomes
        // praise_app. If neither holds, the row gets no listener.
        if (RuleHelper.haveNewVersion(Float.valueOf(MyApplication.versionName), MyApplication.entity.getApp().getVersion())) {
            //检测有无新版本
            ConstraintLayout updateLayout = findViewById(R.id.upgrade);
            updateLayout.setOnClickListener(SettingsFragment.this);
            findViewById(R.id.image_upgrade_arrow).setVisibility(View.VISIBLE);
            findViewById(R.id.text_upgrade_new).setVisibility(View.VISIBLE);
        } else if (PackageUtils.checkPackageExists(getContext(), "com.xiaomi.market") || PackageUtils.checkPackageExists(getContext(), "com.huawei.appmarket")) {
            //如果是华为和小米，改为去主页为应用市场评价
            ConstraintLayout updateLayout = findViewById(R.id.upgrade);
            updateLayout.setOnClickListener(SettingsFragment.this);
            findViewById(R.id.image_upgrade_arrow).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_upgrade_text)).setText(R.string.praise_app);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_pwd:
                ChangePwdActivity.actionStart(getActivity(), getResources().getString(R.string.change_pwd_text));
                break;
            case R.id.change_team:
                ChangeTeamActivity.actionStart(getActivity(), getResources().getString(R.string.change_team_text));
                break;
            case R.id.exit_button:
                // Every sign-out step runs only when the confirm button of the dialog is clicked.
                DialogHelper.showConfirmDialog(getActivity(), "确认要退出登录？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The logout request is subscribed with empty success and error consumers,
                        // so its result or failure is ignored and the local sign-out continues
                        // regardless. The login screen is started before
                        // ActivityController.removeAll is called.
                        SettingsApi.logout().subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                        //删除登录信息
                        LoginSPUtils.deleteLoginMsgExceptMobileAndPassword();
                        //清除会话信息
                        SessionHelper.clearSession();
                        MobclickAgent.onProfileSignOff();
                        LoginActivity.actionStart(getActivity());
                        ActivityController.removeAll();
                    }
                });
                break;
            case R.id.feedback:
                FeedbackActivity.actionStart(getActivity(), getResources().getString(R.string.feedback_title));
                break;
            case R.id.push_settings:
                //设置推送点击
                ActionSheetHelper.show(v.getContext(), new String[]{
                        getString(R.string.to_set_push), //跳转通知设置
                        getString(R.string.push_setting_help),//查看帮助
                }, "", new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 opens the app's system detail settings and position 1 shows
                        // the push_tips image, passing the same resource string for both image
                        // arguments. Each of these cases hides the sheet; any other position does
                        // nothing.
                        switch (position) {
                            case 0:
                                IntentHelper.openAppDetailSetting(view.getContext());
                                ActionSheetHelper.hide();
                                break;
                            case 1:
                                ImageDetailActivity.actionStart(view.getContext(),
                                        ResUtils.resIdToString(R.drawable.push_tips),
                                        ResUtils.resIdToString(R.drawable.push_tips),
                                        false, false, null);
                                ActionSheetHelper.hide();
                                break;
                        }
                    }
                });
                break;
            case R.id.share_app:
                App app = MyApplication.entity.getApp();
                // A new App is built from the shared entity's fields, so setType("friend") changes
                // only this copy and not MyApplication.entity's App.
                App shareApp = new App(app.getTitle(), app.getVersion(), app.getText(), app.getUrl(), app.getIcon());
                shareApp.setType("friend");
                ShareUtils.showShare(getActivity(), shareApp, Wechat.NAME);
                break;
            case R.id.upgrade:
                //前往升级或者升级
                IntentHelper.updateApp(getContext());
                break;
            case R.id.user_guide:
                //查看帮助
                WebActivity.actionStart(getActivity(), HelpConfig.HELP_HELP.toString(), null, false);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button finishes the host activity, and the item is still passed to
                // super, whose result is returned.
                getActivity().finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

}
