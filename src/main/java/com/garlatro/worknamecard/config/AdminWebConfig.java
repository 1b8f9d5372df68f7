/*
 * Builds admin web page URLs from the shared domain, the logged-in token and a date range,
 * optionally adding a URL-encoded personal code. Each builder calls MyApplication.entity directly,
 * so it must be set first. Type lists the page path strings accepted by parameters annotated with
 * it.
 */
package com.garlatro.worknamecard.config;

import android.support.annotation.StringDef;

import com.garlatro.worknamecard.application.MyApplication;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;

public class AdminWebConfig {

    public static String buildAdminUrl(String startDate, String endDate) {
        // The token and dates are inserted as given, without encoding.
        return String.format(Hosts.DOMAIN_NAME + "/android/v1/AdminWeb/customer?token=%1$s&start_date=%2$s&end_date=%3$s"
                , MyApplication.entity.getToken(), startDate, endDate);
    }

    public static String buildFormListUrl(String startDate, String endDate, String personal_code) {
        try {
            // Encoded so that spaces and reserved characters keep the query intact; for example "a
            // b&c" becomes "a+b%26c".
            personal_code = URLEncoder.encode(personal_code, "utf-8");
            return String.format(Hosts.DOMAIN_NAME + "/android/v1/AdminWeb/form?token=%1$s&start_date=%2$s&end_date=%3$s&personal_code=%4$s"
                    , MyApplication.entity.getToken(), startDate, endDate, personal_code);


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if encoding throws, and callers then get null; Java platforms must support
        // UTF-8.
        return null;
    }

    public static String buildCustomerListUrl(String startDate, String endDate, String personal_code) {
        try {
            personal_code = URLEncoder.encode(personal_code, "utf-8");
            return String.format(Hosts.DOMAIN_NAME + "/android/v1/AdminWeb/customer?token=%1$s&start_date=%2$s&end_date=%3$s&personal_code=%4$s"
                    , MyApplication.entity.getToken(), startDate, endDate, personal_code);


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @StringDef({Type.formList, Type.customerList, Type.admin})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String formList = "/adminWeb/form";
        String customerList = "/adminWeb/customer";
        String admin = "/adminWeb/customer";

    }
}
