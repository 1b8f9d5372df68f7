/*
 * Names the app's pages as plain enum constants with no fields or behavior, for code that compares
 * or switches on them.
 */
package com.garlatro.worknamecard.config;

public enum  PageConfig {
    Login,
    Forgot,
    Activate,
    Home,
    More,
    Password,
    Feedback,
    Team,
    Profile,
    Analytics,
    AnalyticsCategory,
    AnalyticsPV,
    Template,
    SystemBg,
    Form,
    FormDetail,
    ADList,
    Webview,
    Poster,
    Design,
    CategoryLink
}
