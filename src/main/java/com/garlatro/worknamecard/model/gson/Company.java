/*
 * Company profile parsed by Gson from JSON, with a plain getter and setter per field and a
 * toString that prints every field. Snake_case JSON keys are mapped through @SerializedName to
 * camelCase fields, except vip_level, whose field name matches the key directly. Int settings such
 * as the share and talk values are kept as the raw numbers from the server; no conversion to
 * booleans happens here.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Company {

    @Expose
    private String address;

    /**
     * The JSON key is_talk lands in haveTalkFunction, whose name differs from the key, so search
     * by key when tracing a server field.
     */
    @Expose
    @SerializedName("is_talk")
    private int haveTalkFunction;

    @Expose
    private String description;

    @Expose
    private int id;

    @Expose
    private String logo;

    /**
     * shareTimeline, shareGroup and shareSingle come from three separate keys and are read
     * independently of each other.
     */
    @Expose
    @SerializedName("share_timeline")
    private int shareTimeline;

    @Expose
    @SerializedName("have_rank")
    private int haveRank;

    /**
     * region is kept as an int code; nothing here maps it to a name.
     */
    @Expose
    private int region;

    @Expose
    @SerializedName("audio_enabled")
    private int audioEnabled;

    @Expose
    @SerializedName("share_group")
    private int shareGroup;

    @Expose
    private String domain;

    @Expose
    private String name;

    @Expose
    @SerializedName("share_single")
    private int shareSingle;
    @Expose
    private int vip_level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVip_level() {
        return vip_level;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public int getHaveRank() {
        return haveRank;
    }

    public void setHaveRank(int haveRank) {
        this.haveRank = haveRank;
    }

    public int getShareSingle() {
        return shareSingle;
    }

    public void setShareSingle(int shareSingle) {
        this.shareSingle = shareSingle;
    }

    public int getShareGroup() {
        return shareGroup;
    }

    public void setShareGroup(int shareGroup) {
        this.shareGroup = shareGroup;
    }

    public int getShareTimeline() {
        return shareTimeline;
    }

    public void setShareTimeline(int shareTimeline) {
        this.shareTimeline = shareTimeline;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(int audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public int getHaveTalkFunction() {
        return haveTalkFunction;
    }

    public void setHaveTalkFunction(int haveTalkFunction) {
        this.haveTalkFunction = haveTalkFunction;
    }

    /**
     * Wraps string fields in single quotes and prints null ones as the text null, e.g. name='null'
     * when the name is missing; int fields print bare.
     */
    @Override
    public String toString() {
        return "Company{" +
                "id=" + id +
                ", domain='" + domain + '\'' +
                ", name='" + name + '\'' +
                ", vip_level=" + vip_level +
                ", description='" + description + '\'' +
                ", address='" + address + '\'' +
                ", region=" + region +
                ", haveRank=" + haveRank +
                ", shareSingle=" + shareSingle +
                ", shareGroup=" + shareGroup +
                ", shareTimeline=" + shareTimeline +
                ", logo='" + logo + '\'' +
                ", audioEnabled=" + audioEnabled +
                ", haveTalkFunction=" + haveTalkFunction +
                '}';
    }
}
