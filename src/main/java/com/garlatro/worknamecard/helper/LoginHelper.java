/*
 * Validates a mobile number and password and, when both pass, sends the login request through
 * LoginApi, with the outcome delivered to the caller's observer. autoLogin reuses the mobile,
 * password and country saved in LoginSPUtils.
 */
package com.garlatro.worknamecard.helper;

import com.garlatro.worknamecard.https.api.LoginApi;
import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.sp.LoginSPUtils;

import io.reactivex.Observer;

public class LoginHelper {
    private static final String TAG = "LoginHelper";

    public static String autoLogin(int team, Observer<Entity> observer) {
        String mobile = LoginSPUtils.getMobile();
        String password = LoginSPUtils.getPassword();
        int countryId = LoginSPUtils.getCountry();
        // The saved country id is passed as the zone, and isCareSafe is always true here.
        return login(mobile, password, countryId, team, true, observer);
    }

    /**
     * Returns a user-facing error for the first failed check, mobile before password. A null
     * return means the request was subscribed, not that login succeeded.
     */
    public static String login(String mobile, String password, int zone, int team,
                               boolean isCareSafe, Observer<Entity> observer) {
        if (!CheckStringHelper.isMobile(mobile, zone)) {
            return "手机号输入有误";
        }

        if (!CheckStringHelper.isPassword(password)) {
            return "密码输入有误";
        }

        LoginApi.login(mobile, password, zone, team, isCareSafe)
                .subscribe(observer);

        return null;
    }

}
