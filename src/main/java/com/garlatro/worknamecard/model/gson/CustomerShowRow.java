/*
 * Gson fills the exposed fields from the customer reply, and the page edits them through setters.
 * Only status is @Bindable with a notifying setter, so a status change refreshes bound views at
 * once. Changes to name, phone, remark and the other text fields show only when views read them
 * again.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.garlatro.worknamecard.BR;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer shown on the customer page; statusName and statusColor are filled locally after
 * a save.
 */
public class CustomerShowRow extends BaseObservable {
    @Expose
    private int id;
    /**
     * fans_id and form_gather_id arrive in snake_case and have getters only, so they keep their
     * deserialized values.
     */
    @Expose
    @SerializedName("fans_id")
    private int fansId;
    @Expose
    @SerializedName("form_gather_id")
    private int formGatherId;
    @Expose
    private String name;
    @Expose
    private String phone;
    @Expose
    private int status;
    @Expose
    private String avatar;
    @Expose
    private String source;
    @Expose
    private String remark;
    @Expose
    private String company;
    @Expose
    @SerializedName("anonymous_platform")
    private String anonymousPlatform;
    @Expose
    @SerializedName("add_date")
    private String addDate;
    @Expose
    private int sex;
    @Expose
    @SerializedName("custom_column")
    private List<CustomColumnData> customColumn;
    private String statusName;
    private String statusColor;

    public int getId() {
        return id;
    }

    public int getFansId() {
        return fansId;
    }

    public int getFormGatherId() {
        return formGatherId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Bindable
    public int getStatus() {
        return status;
    }

    /**
     * notifyPropertyChanged(BR.status) updates views bound to getStatus; statusName and
     * statusColor are not touched here, so callers set them separately.
     */
    public void setStatus(int status) {
        this.status = status;
        notifyPropertyChanged(BR.status);
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAnonymousPlatform() {
        return anonymousPlatform;
    }

    public String getAddDate() {
        return addDate;
    }

    public int getSex() {
        return sex;
    }

    public List<CustomColumnData> getCustomColumn() {
        return customColumn;
    }

    public void setCustomColumn(List<CustomColumnData> customColumn) {
        this.customColumn = customColumn;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }
}
