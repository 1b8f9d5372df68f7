package com.garlatro.worknamecard.https.api;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.garlatro.utils.TimeUtils;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.helper.LangHelper;
import com.garlatro.worknamecard.helper.MD5Helper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.LoginApiInterface;
import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.sp.LoginSPUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class LoginApi extends Network{
    private static final String TAG = "LoginApi";

    /**
     * Shorthand for the default team.
     */
    public static void login(String username, String password, int country, boolean isOffWork) {
        login(username, password, country, DEFAULT_TEAM, isOffWork);
    }

    /**
     * Off-work logins try to reuse a stored token, first from LoginSPUtils and then from the
     * in-memory entity.
     */
    public static Observable<Entity> login(String username, String password, int country, int team, boolean isOffWork){
        String token = null;
        Retrofit.Builder builder = null;
        if(isOffWork){
            token = LoginSPUtils.getToken();
            if(TextUtils.isEmpty(token) && MyApplication.entity != null){
                token = MyApplication.entity.getToken();
                // A null entity token becomes "", so the isEmpty check below treats null and empty
                // alike.
                if(token == null) token = "";
            }
            // Logs only whether a token exists, never the token itself.
            Log.e(TAG, "login: hasToken=" + !TextUtils.isEmpty(token));
            // Only with a non-empty token is a client with a 10-second connect timeout used.
            // Otherwise the base Retrofit is used and token goes out as null or "".
            if(!TextUtils.isEmpty(token)){
                builder = getBaseRetrofitBuilder()
                        .client(getBaseClientBuilder()
                                .connectTimeout(10, TimeUnit.SECONDS)
                                .build()
                        );
            }
        }
        Retrofit retrofit = builder !=null? builder.build() : getBaseRetrofit();
        LoginApiInterface lai = retrofit.create(LoginApiInterface.class);
        return prepare(lai.login(Configs.LOGIN.toUrl(), token, country, team, MyApplication.device, Build.MANUFACTURER, Build.MODEL, username, password, MyApplication.versionName));
    }

    /**
     * 获取短信验证码
     * @param type    activate/forgot
     * @param mobile  手机号
     * @param country 手机区号
     * @return
     */
    public static Observable<InternetModel> getCaptcha(String type, String mobile, int country){
        // The hash takes country, mobile and type in that order. Reordering them changes hashkey.
        String hashkey = MD5Helper.stringMD5(String.valueOf(country), mobile, type);

        Retrofit retrofit = getBaseRetrofit();
        LoginApiInterface lai = retrofit.create(LoginApiInterface.class);
        return prepare(lai.getCaptcha(Configs.SMS_SEND.toUrl(), country, type, MyApplication.versionName, mobile, hashkey));
    }

    /**
     * 激活或忘记密码接口
     * @param type
     * @param mobile
     * @param pwd
     * @param country
     * @param code
     * @return
     */
    public static Observable<Entity> activateOrForgot(String type, String mobile, String pwd, int country, String code){
        // type must be non-null. Any value other than "activate" or "forgot" yields null, so
        // callers must check the result.
        if(type.equals("activate")){
            return activate(mobile, pwd, country, code);
        }else if(type.equals("forgot")){
            return forgot(mobile, pwd, country, code);
        }
        return null;
    }

    /**
     * 激活接口
     * @param mobile 手机号
     * @param pwd    密码
     * @param country 手机区号
     * @param code   短信验证码
     * @return
     */
    public static Observable<Entity> activate(String mobile, String pwd, int country, String code){
        // Only activation sends the locale language and the timezone. forgot sends neither.
        String lang = LangHelper.getLocaleLang();
        String timezone = TimeUtils.getLocaleTimezone();

        Retrofit retrofit = getBaseRetrofit();
        LoginApiInterface lai = retrofit.create(LoginApiInterface.class);
        return prepare(lai.activate(Configs.ACTIVATE.toUrl(), MyApplication.device, Build.MANUFACTURER, Build.MODEL, country, MyApplication.versionName, mobile, code, pwd, timezone, lang));
    }

    /**
     * 忘记密码接口
     * @param mobile
     * @param pwd
     * @param country
     * @param code
     * @return
     */
    public static Observable<Entity> forgot(String mobile, String pwd, int country, String code){
        Retrofit retrofit = getBaseRetrofit();
        LoginApiInterface lai = retrofit.create(LoginApiInterface.class);
        return prepare(lai.forgot(Configs.FORGOT.toUrl(), MyApplication.device, Build.MANUFACTURER, Build.MODEL, country, MyApplication.versionName, mobile, code, pwd));
    }

    /**
     * 登录状态下，修改代表 。则挤掉已登录用户
     * @return
     */
    public static Observable<InternetModel> updateDevice(String deviceToken){
        // The device token is passed in explicitly. The call is returned without prepare().
        Retrofit retrofit = getBaseRetrofit();
        LoginApiInterface lai = retrofit.create(LoginApiInterface.class);
        return lai.updateDevice(Configs.UPD_DEVICE.toUrl(), MyApplication.versionName, deviceToken, Build.MANUFACTURER, Build.MODEL);
    }

}
