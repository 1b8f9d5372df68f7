/*
 * Observable counter summary for a customer list, parsed from JSON by Gson and bound to views.
 * Gson writes the fields directly, so change notifications fire only when the setters are called
 * later.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerListOverview extends BaseObservable {

    /**
     * active_num maps to activeNum; the other three counters read keys named like their fields.
     */
    @Expose
    @SerializedName("active_num")
    private int activeNum;
    @Expose
    private int unfinished;
    @Expose
    private int finished;
    @Expose
    private int invalid;

    @Bindable
    public int getActiveNum() {
        return activeNum;
    }

    /**
     * Each setter passes its own fixed property id to notifyPropertyChanged, so only bindings on
     * that property refresh.
     */
    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
        notifyPropertyChanged(24);
    }


    @Bindable
    public int getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
        notifyPropertyChanged(71);
    }

    @Bindable
    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
        notifyPropertyChanged(39);
    }


    @Bindable
    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
        notifyPropertyChanged(44);
    }


}
