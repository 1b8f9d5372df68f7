/*
 * One screen serves two flows, chosen by the "type" extra: account activation and password reset.
 * Both flows build the same form. The type only changes the button text, the toolbar title and the
 * analytics page name, and it is passed unchanged to both LoginApi calls. The selected dial code
 * lives as text in mCountryText: the spinner listener writes it, and every validation and request
 * parses it back to an int. Asking for a captcha starts a 60-second countdown that locks the
 * button, and the captcha callback ends that countdown early on failure. A successful submit
 * stores the returned session, opens the main screen and clears the tracked activities.
 */
package com.garlatro.worknamecard.activity.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlatro.iosdialog.IOSDialog;
import com.garlatro.utils.ActivityController;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.activity.web.WebActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Countries;
import com.garlatro.worknamecard.config.HelpConfig;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.helper.CheckStringHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.LoginApi;
import com.garlatro.worknamecard.model.Country;
import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivateActivity extends BaseRxActivity implements View.OnClickListener {
    /**
     * These two values are the only ones onCreate recognises, and the chosen one is forwarded
     * as-is to LoginApi.getCaptcha and LoginApi.activateOrForgot.
     */
    public static final String TYPE_ACTIVATE = "activate";
    public static final String TYPE_FORGOT = "forgot";
    private String mType;
    private EditText mMobileEdit;
    private EditText mPasswordEdit;
    private EditText mConfirmPasswordEdit;
    private EditText mCaptchaEdit;
    /**
     * A new timer is built on each accepted captcha request, and mGetCaptchaCallback reads this
     * field to end the countdown early.
     */
    private CountDownTimer countDownTimer;
    private Button mGetCaptcha;
    private Button mActivateOrForgot;
    private TextView mError;
    private Spinner mCountrySpinner;
    private TextView mCountryText;

    public static void actionStart(Activity context,
                                   String type) {
        Intent i = new Intent(context, ActivateActivity.class);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's creation code already runs
        // with these views inflated.
        setContentView(R.layout.activity_activate);
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra("type");
        // Any other type value leaves every view field unset and registers no click listeners.
        if (mType.equals(TYPE_ACTIVATE)) {
            initActivateView();
        } else if (mType.equals(TYPE_FORGOT)) {
            initForgotView();
        }
    }

    private void initActivateView() {
        initView();
        mActivateOrForgot.setText("激活");
        setToolbarTitle(getResources().getString(R.string.activate_text));
    }


    private void initForgotView() {
        initView();
        mActivateOrForgot.setText("重设密码");
        setToolbarTitle("找回密码");
    }


    private void initView() {
        mActivateOrForgot = (Button) findViewById(R.id.activate_or_forgot);
        mActivateOrForgot.setOnClickListener(this);
        mGetCaptcha = (Button) findViewById(R.id.get_captcha);
        mGetCaptcha.setOnClickListener(this);
        mMobileEdit = (EditText) findViewById(R.id.mobile_edit);
        // The mobile field is prefilled from the saved login data.
        mMobileEdit.setText(LoginSPUtils.getMobile());
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mConfirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
        mCaptchaEdit = (EditText) findViewById(R.id.captcha_edit);
        mError = (TextView) findViewById(R.id.error);
        mCountryText = (TextView) findViewById(R.id.tv_country);
        mCountryText.setOnClickListener(this);


        mCountrySpinner = (Spinner) findViewById(R.id.spinner_country);

        // Each label is the country name followed by " +" and its code, so a country with code 86
        // reads "Name +86". The list keeps the order of Countries.getInstance(), which lets a
        // spinner position index straight back into that list.
        List<String> countryNames = new ArrayList<>();
        for (Country country : Countries.getInstance()) {
            countryNames.add(country.name + " +" + country.code);
        }
        ArrayAdapter<String> adapter
                = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(adapter);
        // The initial selection comes from the saved country code. The spinner reports this
        // selection to onItemSelected, and that call is what first fills mCountryText.
        mCountrySpinner.setSelection(Countries.indexOfCode(LoginSPUtils.getCountry()));
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the code as "+86". Every reader strips the "+" and parses the rest, so
                // this text must stay a plus sign followed by digits.
                mCountryText.setText(String.format(Locale.getDefault(), "+%d", Countries.getInstance().get(position).code));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_captcha:
                // The code is parsed back from the label, so "+86" becomes "86" and then 86. The
                // number is validated untrimmed here, but sent trimmed in the request.
                if (CheckStringHelper.isMobile(mMobileEdit.getText().toString(), Integer.parseInt(mCountryText.getText().toString().replace("+", "")))) {
                    mGetCaptcha.setEnabled(false);
                    // The countdown runs 60000 ms and ticks every 1000 ms. onTick shows whole
                    // seconds left, so 59500 ms displays as 59.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mGetCaptcha.setText(millisUntilFinished / 1000 + "秒后重试");
                        }

                        @Override
                        public void onFinish() {
                            mGetCaptcha.setEnabled(true);
                            mGetCaptcha.setText(R.string.get_captcha_button);
                        }
                    };
                    // The timer starts before the request, so the button stays disabled whatever
                    // the server answers.
                    countDownTimer.start();
                    LoginApi.getCaptcha(mType, mMobileEdit.getText().toString().trim(),Integer.parseInt(mCountryText.getText().toString().replace("+", ""))
                    )
                            .subscribe(mGetCaptchaCallback);
                } else {
                    mError.setText("手机号错误");
                    Toast.makeText(ActivateActivity.this, mError.getText(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activate_or_forgot:
                // The loading spinner is shown before validation, so the failure branch below has
                // to hide it again.
                LoadingHelper.makeSpinCircle(ActivateActivity.this).show();
                String errorInfo = check();
                if (TextUtils.isEmpty(errorInfo)) {
                    LoginApi
                            .activateOrForgot(mType,
                                    mMobileEdit.getText().toString().trim(),
                                    mPasswordEdit.getText().toString().trim(),
                                    Integer.parseInt(mCountryText.getText().toString().replace("+", "")),
                                    mCaptchaEdit.getText().toString().trim()
                            )
                            .subscribe(mActivateOrForgotCallback);
                } else {
                    LoadingHelper.hideLoadingProgress();
                    mError.setText(errorInfo);
                    Toast.makeText(ActivateActivity.this, mError.getText(), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_country:
                // Tapping the code label opens the spinner's dropdown.
                mCountrySpinner.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Rules are checked in order (mobile, captcha, password, confirmation), and the first
     * failure's message is returned. Null means every rule passed, which TextUtils.isEmpty treats
     * as empty.
     */
    private String check() {
        if (!CheckStringHelper.isMobile(mMobileEdit.getText().toString(), Integer.parseInt(mCountryText.getText().toString().replace("+", "")))) {
            return "手机号输入有误";
        } else if (!CheckStringHelper.isCaptcha(mCaptchaEdit.getText().toString())) {
            return "验证码输入有误";
        } else if (!CheckStringHelper.isPassword(mPasswordEdit.getText().toString())) {
            return "密码输入有误";
        } else if (!mPasswordEdit.getText().toString().equals(this.mConfirmPasswordEdit.getText().toString())) {
            return "确认密码输入不一致";
        } else {
            return null;
        }
    }

    /**
     * Status 1 means the SMS was sent. Status 0 with code -1 opens a dialog whose positive button
     * opens the activation help page in WebActivity. Any other failure shows the server message as
     * a toast.
     */
    private Observer<InternetModel> mGetCaptchaCallback = new Observer<InternetModel>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            // Registers the subscription with the base activity through addDisposable.
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull InternetModel internetModel) {
            if (internetModel.getStatus() == 1) {
                Toast.makeText(ActivateActivity.this, "获取验证码成功,请留意短信", Toast.LENGTH_SHORT)
                        .show();
                mError.setText("");
            } else {
                if (internetModel.getStatus() == 0 && internetModel.getCode() == -1) {
                    new IOSDialog.Builder(ActivateActivity.this)
                            .setTitle("提示")
                            .setMessage(internetModel.getMsg())
                            .setPositiveButton("是", (dialog, which) -> WebActivity.actionStart(ActivateActivity.this, HelpConfig.ACTIVATE_HELP.toString(), null, false))
                            .setNegativeButton("否", null)
                            .show();
                } else {
                    Toast.makeText(ActivateActivity.this, internetModel.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
                mError.setText(internetModel.getMsg());
                // cancel() alone never runs onFinish, so onFinish is called directly to re-enable
                // the button and restore its label at once.
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Only status 1 counts as success. Any other status shows the server message and leaves the
     * form as it is.
     */
    private Observer<Entity> mActivateOrForgotCallback = new Observer<Entity>() {
        @Override
        public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
        }

        @Override
        public void onNext(@NonNull Entity entity) {
            if (entity.getStatus() == 1) {
                MyApplication.entity = entity;
                // Saves the mobile and password as typed (untrimmed), the code parsed from the
                // label, and the token and ids from the response.
                LoginSPUtils.saveLoginMsg(mMobileEdit.getText().toString(),
                        mPasswordEdit.getText().toString(),
                        Integer.parseInt(mCountryText.getText().toString().replace("+", "")),
                        entity.getToken(),
                        entity.getCompany().getId(),
                        entity.getPersonal().getId(),
                        entity.getPersonal().getBranchId(),
                        entity.getPersonal().getLoginId());
                // The main screen is started before ActivityController.removeAll() runs.
                MainActivity.actionStart(ActivateActivity.this);
                ActivityController.removeAll();
            } else {
                Toast.makeText(ActivateActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // A network failure only updates the error line, with no toast.
            mError.setText(R.string.net_error_tip);
        }

        @Override
        public void onComplete() {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Each type opens its own analytics page here, and onPause closes the same page, so the
        // start and end calls stay paired.
        if (TYPE_FORGOT.equals(mType)) {
            MobclickAgent.onPageStart(PageConfig.Forgot.name());
        } else if (TYPE_ACTIVATE.equals(mType)) {
            MobclickAgent.onPageStart(PageConfig.Activate.name());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (TYPE_FORGOT.equals(mType)) {
            MobclickAgent.onPageEnd(PageConfig.Forgot.name());
        } else if (TYPE_ACTIVATE.equals(mType)) {
            MobclickAgent.onPageEnd(PageConfig.Activate.name());
        }
    }
}
