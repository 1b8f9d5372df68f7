/*
 * Lets the user change their password from an action-bar menu item. Pressing "determine" checks
 * the old and new passwords with CheckStringHelper.isPassword and requires the confirmation to
 * equal the new password. The first failed check shows its own toast, and no request is sent. Only
 * when all checks pass does it call SettingsApi.changePwd. The server's message is always shown in
 * a dialog; status 1 also disables the item and stores the new password through LoginSPUtils.
 * onResume and onPause report page start and end to analytics under PageConfig.Password.
 */
package com.garlatro.worknamecard.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.CheckStringHelper;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.https.api.SettingsApi;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public class ChangePwdActivity extends BaseRxActivity {

    private String mToolbarTitle;
    private EditText mOldPwdEdit;
    private EditText mNewPwdEdit;
    private EditText mConfirmPwdEdit;

    /**
     * The title travels in the "toolbarTitle" extra and is applied in initView.
     */
    public static void actionStart(Activity activity, String toolbarTitle){
        Intent intent = new Intent(activity, ChangePwdActivity.class);
        intent.putExtra("toolbarTitle", toolbarTitle);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the base onCreate, as in the other screens.
        setContentView(R.layout.activity_change_pwd);
        super.onCreate(savedInstanceState);

        mToolbarTitle = getIntent().getStringExtra("toolbarTitle");
        initView();
    }

    private void initView() {
        // The title comes from the intent, so it depends on the caller of actionStart.
        setToolbarTitle(mToolbarTitle);
        mOldPwdEdit = (EditText) findViewById(R.id.old_pwd_edit);
        mNewPwdEdit = (EditText) findViewById(R.id.new_pwd_edit);
        mConfirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd_edit);

    }

    private void clearEditView() {
        mOldPwdEdit.setText("");
        mNewPwdEdit.setText("");
        mConfirmPwdEdit.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.change_pwd_activity_menu, menu);

        menu.findItem(R.id.determine);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            // Checks run in a fixed order: old password, new password, then confirmation. Only the
            // first failure is reported.
            case R.id.determine:
                //校验数据,
                //再布尔值过关的情况下再发送网络请求
                final String oldPwd = mOldPwdEdit.getText().toString();
                if (CheckStringHelper.isPassword(oldPwd)) {
                    final String newPwd = mNewPwdEdit.getText().toString();
                    if (CheckStringHelper.isPassword(newPwd)) {
                        final String confirmPwd = mConfirmPwdEdit.getText().toString();
                        // The comparison is exact, so "abc123" and "abc123 " count as different
                        // and show the mismatch toast.
                        if (confirmPwd.equals(newPwd)) {
                            Observer<InternetModel> observer = new Observer<InternetModel>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    // The subscription is given to the base activity through
                                    // addDisposable.
                                    addDisposable(d);
                                }

                                @Override
                                public void onNext(@NonNull InternetModel entity) {
                                    DialogHelper.showDialog(ChangePwdActivity.this, entity.getMsg());
                                    // The dialog shows whether the status is success or not; only
                                    // status 1 changes local state.
                                    if (entity.getStatus() == 1) {
                                        // Disabling the menu item after a successful change stops
                                        // the same request from being sent again from this screen.
                                        item.setEnabled(false);
                                        // confirmPwd equals newPwd here, so the stored value is
                                        // the new password.
                                        LoginSPUtils.savePassword(confirmPwd);
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                }
                            };
                            // Only the new password is sent; the confirmation is checked locally
                            // only.
                            SettingsApi.changePwd(oldPwd, newPwd)
                                    .subscribe(observer);

                        } else {
                            Toast.makeText(this, "两次输入的新密码不相同", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "新密码长度有误", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "旧密码长度有误", Toast.LENGTH_SHORT).show();
                }

                break;
        }


        // The base class still sees every item, including "determine" after it is handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PageConfig.Password.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Password.name());
    }

}
