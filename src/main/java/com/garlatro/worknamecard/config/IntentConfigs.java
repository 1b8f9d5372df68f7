/*
 * String constants: two app-store package names and a mailto URI for feedback mail, grouped for
 * launching other apps.
 */
package com.garlatro.worknamecard.config;

/**
 * 用于存放各种启动系统其他界面的路径
 */

public class IntentConfigs {
    public static final String PACKAGE_MI_MARKET = "com.xiaomi.market";
    public static final String PACKAGE_HUAWEI_MARKET = "com.huawei.appmarket";
    public static final String FEEDBACK_EMAIL_ADDRESS = "mailto:service@service-a.example";
}
