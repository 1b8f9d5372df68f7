/*
 * Gson builds the whole login reply: the token, the nested User, Personal, Company, App and
 * WechatApp blocks, and the host map, plus the status, code and msg inherited from InternetModel.
 * No field has a setter, so the object is read-only after deserialization.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Login reply: the token and everything the app keeps about the logged-in user. host maps a host
 * key ("1", "2", ...) to a URL prefix for relative media paths; url is the upgrade page (code -7).
 */
public class Entity extends InternetModel {
    @Expose
    private String token;
    @Expose
    private String url;
    @Expose
    private User user;
    @Expose
    private Personal personal;
    @Expose
    private Company company;
    @Expose
    private App app;
    @Expose
    @SerializedName("wechat_app")
    private WechatApp wechatApp;
    /**
     * Keys are strings, so host 1 is found with get("1"); the map is null when the reply has no
     * host key.
     */
    @Expose
    private Map<String, String> host;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public User getUser() {
        return user;
    }

    public Personal getPersonal() {
        return personal;
    }

    public Company getCompany() {
        return company;
    }

    public App getApp() {
        return app;
    }

    public WechatApp getWechatApp() {
        return wechatApp;
    }

    public Map<String, String> getHost() {
        return host;
    }

    /**
     * The login account; country is the dial code, team_num the number of companies it belongs to.
     */
    public static class User {
        @Expose
        private int country;
        @Expose
        private int team_num;

        public int getCountry() {
            return country;
        }

        public int getTeam_num() {
            return team_num;
        }
    }

    /**
     * The company's chat official account.
     */
    public static class WechatApp {
        @Expose
        private String name;
        @Expose
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
