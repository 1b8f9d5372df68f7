/*
 * Blank launch screen that decides where the app goes on a cold start or after a team change. It
 * shows an invisible, empty WebView and clears the session. It then either auto-logs-in for the
 * chosen team or routes to LoginActivity, and it finishes itself on every path. The team and the
 * change-team flag come from the extras set by actionStart; a plain launch uses
 * Network.DEFAULT_TEAM and false.
 */
package com.garlatro.worknamecard.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.EventConfig;
import com.garlatro.worknamecard.helper.CheckStringHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.helper.LoginHelper;
import com.garlatro.worknamecard.helper.SessionHelper;
import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 程序的启动页
 */
public class LaunchScreenActivity extends BaseRxActivity {

    private static final String TEAM = "team";
    private static final String COME_FROM_CHANGE_TEAM = "come_from_change_team";
    private static final int FINISH_LAUNCH_SCREEN = 1;

    /**
     * This entry point sets the change-team flag, so a failed auto-login passes the server's
     * message on to the login screen.
     */
    public static void actionStart(Activity context, int team) {
        Intent i = new Intent(context, LaunchScreenActivity.class);
        i.putExtra(TEAM, team);
        i.putExtra(COME_FROM_CHANGE_TEAM, true);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why these two
        // calls come before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(false);
        // The content view is a 0×0, invisible WebView holding an empty HTML page with its history
        // cleared, so nothing is drawn while routing happens.
        WebView webView = new WebView(this);
        webView.setLayoutParams(new LinearLayoutCompat.LayoutParams(0, 0));
        webView.setVisibility(View.INVISIBLE);
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        setContentView(webView);

        // The result is compared against LOGIN_MSG_VALID and LOGIN_MSG_INVALID. Any other value
        // also leads to the login screen.
        int checkLoginResult = CheckStringHelper.checkLoginMsg(this);
        Log.e(TAG, "onCreate: checkLoginMsg=" + checkLoginResult);

        int team = Network.DEFAULT_TEAM;
        boolean comeFromChangeTeam = false;
        if (getIntent() != null) {
            Intent intent = getIntent();
            // Missing extras fall back to the default team and false.
            team = intent.getIntExtra(TEAM, Network.DEFAULT_TEAM);
            comeFromChangeTeam = intent.getBooleanExtra(COME_FROM_CHANGE_TEAM, false);
        }
        // The session is cleared before the auto-login request starts.
        beforeAutoLogin();
        startAutoLogin(team, checkLoginResult, comeFromChangeTeam);
    }

    private void beforeAutoLogin() {
        SessionHelper.clearSession();
    }

    private void startAutoLogin(int team, int checkLoginMsgResult, boolean comeFromChangeTeam) {
        if (CheckStringHelper.LOGIN_MSG_VALID == checkLoginMsgResult) {
            // autoLogin takes the team and this observer and returns a string. A non-empty return
            // sends the user straight to the login screen.
            String autoLoginApi = LoginHelper.autoLogin(team, new Observer<Entity>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    LaunchScreenActivity.this.addDisposable(d);
                }

                @Override
                public void onNext(@NonNull Entity entity) {
                    if (entity.getStatus() == 1) {
                        Log.e(TAG, "onUIResponse: entity=" + entity);
                        MyApplication.entity = entity;
                        // The stored mobile and password are saved again, but the country is taken
                        // from the response's user rather than from storage.
                        LoginSPUtils.saveLoginMsg(LoginSPUtils.getMobile(),
                                LoginSPUtils.getPassword(),
                                entity.getUser().getCountry(),
                                entity.getToken(),
                                entity.getCompany().getId(),
                                entity.getPersonal().getId(),
                                entity.getPersonal().getBranchId(),
                                entity.getPersonal().getLoginId());
                        MobclickAgent.onProfileSignIn(entity.getPersonal().getId());
                        MainActivity.actionStart(LaunchScreenActivity.this);
                        finish();
                    } else {
                        // Only the change-team path forwards the failure message to LoginActivity.
                        if (comeFromChangeTeam) {
                            LoginActivity.actionStart(LaunchScreenActivity.this, entity.getMsg());
                        } else {
                            LoginActivity.actionStart(LaunchScreenActivity.this);
                        }
                        finish();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // The failure is reported as an analytics event carrying the exception's class
                    // name and message, then the login screen opens.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", e.getClass().getName());
                    map.put("detail", e.getMessage());
                    MobclickAgent.onEvent(LaunchScreenActivity.this, EventConfig.AutoLoginError.name(), map);
                    LoginActivity.actionStart(LaunchScreenActivity.this);
                    finish();
                }

                @Override
                public void onComplete() {

                }
            });
            if (!TextUtils.isEmpty(autoLoginApi)) {
                LoginActivity.actionStart(this);
                finish();
            }
        } else if (CheckStringHelper.LOGIN_MSG_INVALID == checkLoginMsgResult) {
            LoginActivity.actionStart(this);
            finish();
        } else {
            LoginActivity.actionStart(this);
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e(TAG, "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop: ");
    }
}
