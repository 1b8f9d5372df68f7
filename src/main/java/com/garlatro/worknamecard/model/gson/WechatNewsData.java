/*
 * Gson target for a shared-content chat payload; every field but trackId has a setter, so code can
 * fill one in to send, while trackId comes only from parsed JSON. Type can be set but has no
 * getter.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Chat payload of a shared-content (news) message; img is a path under entity.host[host].
 */
public class WechatNewsData implements WechatBaseData {
    @Expose
    private String host;
    @Expose
    private String img;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    private String url;
    /**
     * Maps the track_id key; stays 0 when the JSON omits it or when the object is built through
     * setters, since it has no setter.
     */
    @Expose
    @SerializedName("track_id")
    private int trackId;
    @Expose
    private int type;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
