/*
 * Lists server API endpoints as enum constants, each holding a relative path such as "user/login".
 * toUrl joins the shared domain, the device path, a version and that path, then appends the
 * identity query parameters u, p, b and l. These values come from the logged-in entity when one
 * exists. Otherwise they come from values stored by LoginSPUtils, and stored zero or empty values
 * are left out.
 */
package com.garlatro.worknamecard.config;

import android.net.Uri;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.sp.LoginSPUtils;

/**
 * 存放所有的接口
 */

public enum  Configs {
    /**
     * Account and device endpoints; the paths take no leading slash because toUrl adds one.
     */
    LOGIN("user/login"),
    ACTIVATE("user/activate"),
    SMS_SEND("SMS/send"),
    FORGOT("user/forgot"),
    UNPROCESSED("user/unprocessed"),
    UPD_DEVICE("account/updDevice"),


    //统计 首页
    ANALYSIS_INDEX("analysis/index"),
    //统计 企业微信
    ANALYSIS_WECHAT("analysis/wechat"),
    //统计 企业微信客户分享
    ANALYSIS_WECHAT_SHARE("analysis/wechatShare"),
    //统计 企业微信客户会话
    ANALYSIS_CONSULT("analysis/consult"),
    //统计 企业微信客户会话日志
    ANALYSIS_CONSULT_LOG("analysis/consultLog"),
    //统计 内容
    ANALYSIS_CATEGORY("analysis/category"),
    //统计 内容管理
    ANALYSIS_ARTICLES("analysis/articles"),
    //统计 标签分析
    ANALYSIS_TAGS("analysis/tags"),
    //统计 图文分析
    ANALYSIS_SHOW("analysis/show"),
    //统计 单品分析
    ANALYSIS_ITEM("analysis/item"),


    UPD_PROFILE("account/updProfile"),
    GET_TEMPLATES("account/template"),
    UPD_TEMPLATE("account/updTemplate"),

    GET_FORM("form/index"),
    GET_FORM_DETAIL("form/detail"),
    FORM_HANDLE("form/handle"),

    GET_ADS("ad/index"),
    ADD_AD("ad/add"),

    GET_BG_LIST("upload/bglist"),
    SET_BG("upload/setSystemBackground"),
    UPD_BG("upload/background"),
    UPD_AVATAR("upload/avatar"),
    UPD_QR_CODE("upload/qrcode"),
    LOGOUT("user/logout"),
    FEEDBACK("feedback/save"),

    CHANGE_PWD("account/changepwd"),
    GET_TEAMS("account/team"),

    POSTER_SIMPLE("poster/simple"),
    UPLOAD_POSTER("upload/poster"),

    //获取单品分类
    LINK_CATEGORY("link/category"),
    //获取单品页集
    LINK_PAGEGROUP("link/pagegroup"),
    //获取文章信息
    LINK_ARTICLE("link/article"),
    //获取标签信息
    LINK_TAGS("link/tags"),
    //获取图文信息
    LINK_SHOW("link/show"),
    //获取展会信息
    LINK_ACTIVITY("link/activity"),
    //获取单品信息
    LINK_ITEM("link/item"),

    //申请单品客户权限
    TRACK_APPLY("track/apply"),
    //查询单品客户权限
    TRACK_MY("track/my"),
    TRACK_USER_DETAIL("track/userDetail"),
    TRACK_PAGE_DETAIL("track/pageDetail"),
    //保存客户浏览信息
    TRACK_SAVE("track/save"),
    //客户删除权限
    TRACK_DELETE("track/delete"),
    //查询是否有直播
    TRACK_LIVE("track/live"),
    //查询账号是否是监控所属账号
    TRACK_ACCOUNT("track/account"),
    //初始化js代码时加载
    TRACK_INI_SAVE("track/iniSave"),

    CUSTOMER_SAVE("customer/save"),
    CUSTOMER_SHOW("customer/show"),
    CUSTOMER_DELETE("customer/delete"),
    CUSTOMER_TRACK("customer/track"),

    CUSTOMER_LIST("customer/index"),
    CUSTOMER_TRAIL("customer/trail"),

    NOTE_INDEX("note/index"),
    NOTE_ADD("note/add"),
    UPLOAD_NOTE_IMAGE("upload/note"),
    NOTE_DELETE("note/delete"),

    ACCOUNT_BIND("account/bind"),
    ACCOUNT_UNBIND("account/unbind"),
    ACCOUNT_ANONYMOUS("account/anonymous"),
    ACCOUNT_CHECKBIND("account/checkBind"),

    MESSAGE_RECEIVED("message/received"),
    MESSAGE_INSTALLED_APP("message/installedApp"),

    RANK_GROUP("rank/group"),
    RANK_DETAIL("rank/detail"),

    SEND_MESSAGE_TEXT("sendMessage/text"),
    SEND_MESSAGE_QRCODE("sendMessage/qrcode"),
    SEND_MESSAGE_NEWS("sendMessage/news"),
    UPLOAD_PERSON_CHAT_IMAGE("upload/personChatImage"),

    FANS_UPDATE_CHAT("fans/updateChat"),
    GET_FANS_LIST("fans/typeList"),
    INTERVAL_INTERVAL("interval/interval"),

    HAD_BEEN_READ("fans/read"),
    NO_LONG_NEW("fans/old"),

    //获取主页指标列表
    GET_INDICATOR_LIST("admin/index"),

    DISK_GET_DIR_CONTENT("disk/path"),
    DISK_GET_SIGN_URL("disk/signURL"),

    //生成打印机二维码
    CREATE_PRINT_QRCODE("qrcode/index"),

    STICKER_INDEX("sticker/index"),
    STICKER_CATEGORY("sticker/category"),

    STICKER_SEARCH("sticker/search"),

    //获取素材标签
    STICKER_TAG("sticker/tag"),

    //添加敏感词
    STICKER_WORDS("sticker/words"),

    //同步添加或者更新素材
    STICKER_SYNC("sticker/sync"),

    //同步添加或更新个人素材
    STICKER_PARTS("sticker/parts"),
    /**
     * This semicolon closes the constant list so the field and methods below can follow; new
     * endpoints go above it.
     */
    ;
    /**
     * The relative path after the version, shared by every caller of this constant.
     */
    private String data;

    Configs(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    /**
     * Enum constants are single instances, so this changes the path for every later toUrl call on
     * the constant for the rest of the process.
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Defaults to version one; callers needing another version pass Hosts.VERSION_2 to the
     * overload.
     */
    public String toUrl() {
        return toUrl(Hosts.VERSION_1);
    }

    public String toUrl(String version) {
        // The version must start with a slash, as Hosts.VERSION_1 does; for LOGIN with VERSION_1
        // this gives the domain followed by "/android/v1/user/login".
        String url = Hosts.DOMAIN_NAME + Hosts.DEVICE + version + "/" + data;
        // Uri.Builder encodes each appended value, so ids with special characters stay valid in
        // the query.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // A non-null entity means a login is held in memory. Its company and personal objects are
        // dereferenced without checks, so both must be set.
        if (MyApplication.entity != null) {
            builder.appendQueryParameter("u", String.valueOf(MyApplication.entity.getCompany().getId()));
            builder.appendQueryParameter("p", MyApplication.entity.getPersonal().getId());
            builder.appendQueryParameter("b", MyApplication.entity.getPersonal().getBranchId());
            builder.appendQueryParameter("l", String.valueOf(MyApplication.entity.getPersonal().getLoginId()));
        } else {
            // Zero and empty strings stand for nothing stored, so those parameters are skipped;
            // with nothing stored, the URL has no query at all.
            if (LoginSPUtils.getUserId() != 0) {
                builder.appendQueryParameter("u", String.valueOf(LoginSPUtils.getUserId()));
            }

            if (!"".equals(LoginSPUtils.getPersonalId())) {
                builder.appendQueryParameter("p", LoginSPUtils.getPersonalId());
            }
            if (!"".equals(LoginSPUtils.getBranchId())) {
                builder.appendQueryParameter("b", LoginSPUtils.getBranchId());
            }
            if (LoginSPUtils.getLoginId() != 0) {
                builder.appendQueryParameter("l", String.valueOf(LoginSPUtils.getLoginId()));
            }
        }
        // Example: a stored user id of 5 and nothing else gives the path followed by "?u=5".
        return builder.build().toString();
    }


}
