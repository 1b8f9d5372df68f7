/*
 * Collects feedback text and submits it through a menu item. Submit trims the text; if it is
 * empty, a dialog says so. Otherwise a confirmation dialog appears, and SettingsApi.feedback is
 * called only when the user confirms. The server's message is always shown, and the text field is
 * cleared only on status 1. Pressing home with unsaved text asks before leaving, and empty text
 * leaves at once. Tapping the email row opens a mail intent, and page timing is reported under
 * PageConfig.Feedback.
 */
package com.garlatro.worknamecard.activity.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.https.api.SettingsApi;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 反馈
 */
public class FeedbackActivity extends BaseRxActivity implements View.OnClickListener{

    private EditText mFeedbackEdit;
    private String mToolbarTitle;

    public static void actionStart(Activity activity , String toolbarTitle){
        Intent intent = new Intent(activity, FeedbackActivity.class);
        intent.putExtra("toolbarTitle",toolbarTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent, the title stays null.
        if (intent != null) {
            mToolbarTitle = intent.getStringExtra("toolbarTitle");
        }
        initView();

    }

    private void initView() {
        setToolbarTitle(mToolbarTitle);
        mFeedbackEdit = (EditText) findViewById(R.id.feedback_edit);

        // The activity is its own click listener; onClick sends taps on the email row to the mail
        // intent.
        findViewById(R.id.ll_feedback_email).setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.feedback_activity_menu, menu);

        menu.findItem(R.id.submit);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                //判断是否编辑了内容
                if (TextUtils.isEmpty(mFeedbackEdit.getText().toString().trim())) {
                    finish();
                } else {
                    //弹出确认框
                    DialogHelper.showConfirmDialog(this, "确定要退出编辑吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FeedbackActivity.this.finish();
                        }
                    });
                }
                break;
            case R.id.submit:
                // The text is trimmed before the check, so "  hi  " is sent as "hi". It is final
                // because the confirm listener uses it later.
                final String feedbackString = mFeedbackEdit.getText().toString().trim();
                //校验是否输入正确
                if (TextUtils.isEmpty(feedbackString)) {
                    //弹出不能为空
                    DialogHelper.showDialog(this, "内容不能为空。");
                } else {
                    //弹出确认框
                    DialogHelper.showConfirmDialog(this, "确认要提交了吗？", new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.e(TAG, "onClick: editText" + feedbackString);
                            Observer<InternetModel> observer = new Observer<InternetModel>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    addDisposable(d);
                                }

                                @Override
                                public void onNext(@NonNull InternetModel entity) {
                                    // The field is cleared only on status 1, so the text stays for
                                    // another try after a failure.
                                    if (entity.getStatus() == 1) {
                                        mFeedbackEdit.setText("");
                                    }
                                    DialogHelper.showDialog(FeedbackActivity.this, entity.getMsg());
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            };
                            SettingsApi.feedback(feedbackString)
                                    .subscribe(observer);

                        }
                    });

                }
                break;
        }


        // Returns true for every item without calling the base class, so this method consumes all
        // menu selections itself.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageConfig.Feedback.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Feedback.name());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the email row is registered with this listener in initView.
            case R.id.ll_feedback_email:
                //发邮件
                IntentHelper.sendToEmail(this,"mailto:service@support.example");
                break;
        }
    }
}
