/*
 * Common base for the app's screens. On creation it reports app start to the push agent and wires
 * an optional toolbar with a custom title view. It also shows a pending type-1 push message in a
 * dialog screen, and registers a process-wide local receiver once. When that receiver hears the
 * move-to-foreground broadcast and a user entity exists, it reads the clipboard for a new URL with
 * an unknown host and offers to submit it through the ad API, using an action sheet on the top
 * activity. Touches are also forwarded to listening fragments, and resume and pause feed page
 * analytics keyed by the subclass name.
 */
package com.garlatro.worknamecard.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.garlatro.utils.ActivityController;
import com.garlatro.utils.ClipboardUtils;
import com.garlatro.utils.InputMethodUtils;
import com.garlatro.utils.LogUtils;
import com.garlatro.utils.RegexUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.DialogActivity;
import com.garlatro.worknamecard.activity.login.LaunchScreenActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.broadcast.receiver.UmengPushBroadcastReceiver;
import com.garlatro.worknamecard.config.Hosts;
import com.garlatro.worknamecard.helper.ActionSheetHelper;
import com.garlatro.worknamecard.https.api.AdApi;
import com.garlatro.worknamecard.listener.FragmentOnTouchListener;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.sp.AdUrlSPUtils;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Simple name of the concrete subclass, so logs and page analytics are labelled per screen.
     */
    protected final String TAG = getClass().getSimpleName();
    public final static String IMMERSION_BAR_TAG = "immersion_bar_tag";
    /**
     * Set only when the layout has both a toolbar and a toolbar_title view; while it stays null
     * the title setters do nothing and getToolbarTitle returns an empty string.
     */
    private TextView toolbarTitle;
    /**
     * Static, so the foreground receiver is registered once per process by whichever activity
     * first runs onCreate, and every later activity skips registration.
     */
    private static LocalBroadcastManager mLocalBroadcastManager = null;

    /**
     * Builds the shared status-bar setup for an activity: the layout fits system windows, keyboard
     * handling is enabled, and the bar uses the toolbar background colour.
     */
    public static ImmersionBar baseImmersionBar(@NonNull Activity activity){
        return ImmersionBar
                .with(activity)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.toolbar_bg);
    }

    /**
     * Applies the same three settings to an ImmersionBar the caller already created, so callers
     * that build their own instance get the same look.
     */
    public static ImmersionBar baseImmersionBar(@NonNull ImmersionBar immersionBar){
        return immersionBar
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.toolbar_bg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //友盟 统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        //初始化toolbar
        initToolbar();
        // A pending type-1 push is consumed by the first non-launch screen created; the launch
        // screen leaves it in place for the next screen.
        if(MyApplication.sPushModel != null && MyApplication.sPushModel.getType() == 1 && !(this instanceof LaunchScreenActivity) ) {
            final PushModel model = MyApplication.sPushModel;
            // The static field is cleared before the dialog starts so no later onCreate shows the
            // same message again.
            MyApplication.sPushModel = null;
            PushSPUtils.saveHandledMsgId(model.getMsgId());
            Log.e(TAG, "onCreate: pushModel=" + model);
            DialogActivity.actionStart(BaseActivity.this,0, model);
            UmengPushBroadcastReceiver.postMsgId(3,model.getMsgId());

        }
        // Runs after the push check; registration only happens while mLocalBroadcastManager is
        // still null.
        observeMoveToForeground();
    }

    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // Subclasses must call setContentView before super.onCreate, otherwise this lookup finds
        // no toolbar and the title stays unset.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                // The built-in title is hidden so the custom toolbar_title TextView is the title
                // shown.
                actionBar.setDisplayShowTitleEnabled(false);
                toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            }
        }
    }

    /**
     * Created lazily by checkClipboard() and reused for every later submission from this activity.
     */
    private Observer<InternetModel> mMoveToForegroundObserver;

    private void observeMoveToForeground() {
        if (null == mLocalBroadcastManager) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.garlatro.worknamecard.broadcast.MOVE_TO_FOREGROUND");
            // The anonymous receiver keeps the activity that created it, so checkClipboard and its
            // toasts run on that instance even when another screen is in front.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    switch (action) {
                        case "com.garlatro.worknamecard.broadcast.MOVE_TO_FOREGROUND":
                            //判断 Personal 对象是否为空，如果不为空，表示已登录
                            if (MyApplication.entity != null) {
                                checkClipboard();
                            }
                            break;
                    }
                }
            };
            mLocalBroadcastManager.registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns whether an action sheet was shown; on status 1 the observer shows a fixed success
     * toast, otherwise the message returned by the server.
     */
    public boolean checkClipboard() {
        if (null == mMoveToForegroundObserver) {
            mMoveToForegroundObserver = new Observer<InternetModel>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(InternetModel model) {
                    if (model.getStatus() == 1) {
                        Toast.makeText(BaseActivity.this.getBaseContext(), "推荐成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseActivity.this.getBaseContext(), model.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
        }
        return checkClipboard(mMoveToForegroundObserver);
    }

    /**
     * 检查剪切板
     */
    public boolean checkClipboard(final Observer<InternetModel> observer) {
        // Becomes true only when all checks pass: a primary clip exists, it matches
        // RegexUtils.isUrl, AdUrlSPUtils.getUrl returns false for it, its host is not in Hosts,
        // and a top activity exists.
        boolean isValid = false;
        //检查剪切板中的 url 链接, 并询问是否推荐
        if (ClipboardUtils.hasPrimaryClip(this)) {
            final String url = ClipboardUtils.getPrimaryClip(this);
            //判断是否已记录过该链接
            if (RegexUtils.isUrl(url) && !AdUrlSPUtils.getUrl(url)) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                boolean included = Hosts.isIncluded(host);
                // The sheet is attached to whatever activity is on top, which may not be this one
                // when the receiver's activity sits in the background.
                Activity activity = ActivityController.topActivity();
                //排除已经存在的 host
                if (!included && activity != null) {
                    // The URL is recorded as soon as the sheet is shown, whether or not the user
                    // then taps the single share item.
                    AdUrlSPUtils.saveUrl(url);
                    String[] items = new String[]{"分享"};
                    ActionSheetHelper.show(activity.getWindow().getContext(), items, "将网址分享给管理员\n" + url, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.e(TAG, "onItemClick: view=" + view);
                            ActionSheetHelper.hide();
                            // Only a tap on the share item submits the URL; the supplied observer
                            // receives the API result.
                            AdApi.adAdd(url).subscribe(observer);
                        }
                    });


                    isValid = true;
                }
            }
        }
        return isValid;
    }

    public void setToolbarTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public String getToolbarTitle(){
        if (toolbarTitle != null) {
            return toolbarTitle.getText().toString();
        }
        return "";
    }

    public void setToolbarTitle(@StringRes int titleId) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(titleId);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, the focused view and the event go to
        // InputMethodUtils.hideInputMethodIfCannotEdit before any view handles the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogUtils.e(TAG, "dispatchTouchEvent: ");
            View focusView = getCurrentFocus();
            InputMethodUtils.hideInputMethodIfCannotEdit(getBaseContext(), focusView, ev);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Every event, whatever its action, is offered to listening fragments before normal
        // dispatch, so they see it even when a child view consumes it; getFragments can return
        // null, hence the check.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FragmentOnTouchListener) {
                    ((FragmentOnTouchListener) fragment).onTouch(ev);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home icon closes the screen; super is still called and its result
            // returned.
            case android.R.id.home:
                Log.e(TAG, "onOptionsItemSelected: ");
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is keyed by TAG, so each subclass reports under its own class name;
        // onPause ends the same page.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(TAG);
    }
}
