/*
 * One class carries both parsed app data and share data, so the exposed fields and the local ones
 * sit side by side. A share object is built with the second constructor or with the setters.
 */
package com.garlatro.worknamecard.model.gson;

import android.graphics.Bitmap;

import com.garlatro.worknamecard.callback.ShareExtraOperationCallback;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The app block of the login reply (latest version, download page) and also the content of a
 * share. Only the exposed fields go to and come from JSON; type, filePath, iconBitmap and the
 * callback are local.
 */
public class App {
    @Expose
    private String title;
    /**
     * Parsed as a float, so versions compare as numbers; 1.10 and 1.1 in the reply both become
     * 1.1.
     */
    @Expose
    private float version;
    /**
     * The JSON key is desc; SerializedName maps it onto text.
     */
    @Expose
    @SerializedName("desc")
    private String text;
    @Expose
    private String url;
    @Expose
    private String icon;
    private String type;
    private String filePath;
    private Bitmap iconBitmap;
    private ShareExtraOperationCallback shareExtraOperationCallback;

    /**
     * Gson uses this no-argument constructor when parsing.
     */
    public App() {
    }

    /**
     * Sets only the exposed fields; type, filePath, iconBitmap and the callback stay null.
     */
    public App(String title, float version, String text, String url, String icon) {
        this.title = title;
        this.version = version;
        this.text = text;
        this.url = url;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getVersion() {
        return version;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIconBitmap(Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public ShareExtraOperationCallback getShareExtraOperationCallback() {
        return shareExtraOperationCallback;
    }
}
