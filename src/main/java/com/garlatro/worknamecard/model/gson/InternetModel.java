/*
 * Base of the reply classes; Gson fills status, code and msg together with each subclass's own
 * fields.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;

import com.google.gson.annotations.Expose;

/**
 * Fields every reply carries. status 1 = success; code stays Integer.MIN_VALUE when the reply
 * has none (Network skips that value).
 */
public class InternetModel extends BaseObservable {
    /**
     * A missing status reads 0, which differs from success (1).
     */
    @Expose
    private int status;
    /**
     * A code of 0 that is present in the reply overwrites the initializer, so 0 and "missing" stay
     * distinguishable.
     */
    @Expose
    private int code = Integer.MIN_VALUE;
    @Expose
    private String msg;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
