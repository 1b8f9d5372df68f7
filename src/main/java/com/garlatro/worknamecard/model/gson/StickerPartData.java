/*
 * Holds one sticker part parsed by Gson; the face_* JSON keys map onto camel-case fields through
 * @SerializedName. Id, file, width and height have setters so callers can rewrite them after
 * parsing, while host and the face box are read-only.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sticker part; file is a path under entity.host[host], face_* the face box on a body.
 */
public class StickerPartData {
    @Expose
    private int id;
    @Expose
    private String host;
    @Expose
    private String file;
    @Expose
    private int width;
    @Expose
    private int height;
    /**
     * The four face fields stay at 0 when the JSON omits them, since Gson leaves absent int fields
     * at their Java default.
     */
    @Expose
    @SerializedName("face_x")
    private int faceX;
    @Expose
    @SerializedName("face_y")
    private int faceY;
    @Expose
    @SerializedName("face_width")
    private int faceWidth;
    @Expose
    @SerializedName("face_height")
    private int faceHeight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFaceX() {
        return faceX;
    }

    public int getFaceY() {
        return faceY;
    }

    public int getFaceWidth() {
        return faceWidth;
    }

    public int getFaceHeight() {
        return faceHeight;
    }
}
