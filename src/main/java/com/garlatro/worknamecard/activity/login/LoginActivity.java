/*
 * Signs a user in with a mobile number, a password and a country calling code, then opens the main
 * screen. The fields are prefilled from LoginSPUtils, and the country spinner lists every entry of
 * Countries. A login tap passes the form to LoginHelper.login with loginCallback as the observer.
 * A successful Entity is stored in MyApplication.entity, and the credentials are saved back
 * through LoginSPUtils, which is what refills the fields on the next start. Other screens can pass
 * an error message through the static actionStart helpers, and it lands in the error label.
 */
package com.garlatro.worknamecard.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Countries;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.LoginHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.model.Country;
import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import com.garlatro.worknamecard.view.WrapContentSpinner;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LoginActivity extends BaseRxActivity implements View.OnClickListener {
    /**
     * Intent extra key for a message that initView copies into the error label; when the extra is
     * absent the label stays empty.
     */
    private static final String ERROR_MSG = "error_msg";
    EditText mMobileEdit;
    EditText mPasswordEdit;
    Button mLoginButton;
    TextView mActivate;
    TextView mForgetPassword;
    TextView mError;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows it.
     */
    private long clickTime = 0;//记录第一次点击的时间
    private WrapContentSpinner mSpinner;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void actionStartForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as actionStart(Context), but it also passes a message that the new screen shows in its
     * error label when it opens.
     */
    public static void actionStart(Context context, String data) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(ERROR_MSG, data);
        context.startActivity(intent);
    }

    public static void actionStartForResult(Activity activity, String data, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(ERROR_MSG, data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        Log.i(TAG, "initView: ");
        mMobileEdit = (EditText) findViewById(R.id.mobile_edit);
        // Both fields are refilled with the values that loginCallback saved after the last
        // successful login.
        mMobileEdit.setText(LoginSPUtils.getMobile());
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mPasswordEdit.setText(LoginSPUtils.getPassword());
        mLoginButton = (Button) findViewById(R.id.login_button);
        mLoginButton.setOnClickListener(this);
        mActivate = (TextView) findViewById(R.id.activate);
        mActivate.setOnClickListener(this);
        mForgetPassword = (TextView) findViewById(R.id.forget_password);
        mForgetPassword.setOnClickListener(this);
        mError = (TextView) findViewById(R.id.error);
        mError.setText(getIntent().getStringExtra(ERROR_MSG));
        mSpinner = findViewById(R.id.spinner_country);
        // Each entry reads as the country name followed by its code, so a code of 44 gives "Name
        // +44". The list keeps the order of Countries, so spinner positions match its indices.
        List<String> data = new ArrayList<>();
        for (Country c : Countries.getInstance()) {
            data.add(c.name + " +" + String.valueOf(c.code));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);

        // The spinner starts on the saved country by mapping its code back to a list position.
        mSpinner.setSelection(Countries.indexOfCode(LoginSPUtils.getCountry()));
        // The collapsed spinner shows only the code, formatted as "+%d" and looked up by the same
        // index i in Countries. The login and save steps read this text back and strip the plus
        // sign to get the number.
        mSpinner.setShowRule(new WrapContentSpinner.ShowRule() {
            @Override
            public CharSequence rule(int i, CharSequence textContent) {
                return String.format(Locale.getDefault(), "+%d", Countries.getInstance().get(i).code);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick: ");
        switch (v.getId()) {
            case R.id.activate:
                ActivateActivity.actionStart(this, "activate");
                break;
            case R.id.login_button:
                // The loading circle is shown first. A non-empty message returned by
                // LoginHelper.login counts as an immediate failure, so the circle is hidden and
                // the message goes to both the label and a toast. Spinner text such as "+44"
                // becomes the integer 44 once the plus sign is removed.
                LoadingHelper.makeSpinCircle(this).show();
                String errorMsg = LoginHelper.login(
                        mMobileEdit.getText().toString(),
                        mPasswordEdit.getText().toString(),
                        Integer.parseInt(mSpinner.getText().toString().replace("+", "")), Network.DEFAULT_TEAM, false, loginCallback);
                if (!TextUtils.isEmpty(errorMsg)) {
                    LoadingHelper.hideLoadingProgress();
                    mError.setText(errorMsg);
                    Toast.makeText(LoginActivity.this, mError.getText().toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.forget_password:
                ActivateActivity.actionStart(this, "forgot");
                break;
            default:
                break;
        }
    }

    /**
     * Receives the login response. Status 1 is success. Status 0 with code -7 opens a dialog whose
     * positive button opens the entity's URL in a browser. Any other reply only shows its message.
     */
    public Observer<Entity> loginCallback = new Observer<Entity>() {

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // Hands the subscription to the base activity's addDisposable.
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull final Entity entity) {
            if (entity.getStatus() == 1) {
                Log.e(TAG, "onUIResponse: token received");
                // Kept application-wide so later screens can read the token and ids;
                // PosterActivity, for example, uses the personal id when it stores its tab choice.
                MyApplication.entity = entity;
                try {
                    // Values are trimmed here, although the login request sent them untrimmed. The
                    // try block stops a failure while reading or saving these values from blocking
                    // the move to the main screen.
                    LoginSPUtils.saveLoginMsg(
                            mMobileEdit.getText().toString().trim()
                            , mPasswordEdit.getText().toString().trim()
                            , Integer.parseInt(mSpinner.getText().toString().replace("+", "")),
                            entity.getToken(),
                            entity.getCompany().getId(),
                            entity.getPersonal().getId(),
                            entity.getPersonal().getBranchId(),
                            entity.getPersonal().getLoginId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MobclickAgent.onProfileSignIn(entity.getPersonal().getId());
                // finish removes the login screen, so pressing back on the main screen does not
                // return here.
                MainActivity.actionStart(LoginActivity.this);
                finish();
            } else if (entity.getStatus() == 0 && entity.getCode() == -7) {
                mError.setText(entity.getMsg());
                new IOSDialog.Builder(LoginActivity.this)
                        .setTitle(entity.getMsg())
                        .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IntentHelper.openBrowser(LoginActivity.this, entity.getUrl());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                mError.setText(entity.getMsg());
                Toast.makeText(LoginActivity.this, mError.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // A network failure only sets the label, with no toast or dialog.
            mError.setText(R.string.net_error_tip);

        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    public void onBackPressed() {
        // 判断时间间隔
        if (System.currentTimeMillis() - clickTime > 2000) {//离上一次的点击如果大于2000,让Toast的显示
            //记录本次的点击时间,
            clickTime = System.currentTimeMillis();
            Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
        } else {//否则退出
            Log.e(TAG, "exit application");
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same name, so the analytics time
        // for this screen covers only the period while it is in front.
        MobclickAgent.onPageStart(PageConfig.Login.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Login.name());
    }
}
