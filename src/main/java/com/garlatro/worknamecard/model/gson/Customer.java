/*
 * Gson fills the four exposed fields from a reply, and data binding reads name, avatar and the
 * gender icon. Each setter of a bound value calls notifyPropertyChanged, so bound views read the
 * matching getter again.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

import com.garlatro.utils.ResUtils;
import com.garlatro.worknamecard.BR;
import com.garlatro.worknamecard.R;
import com.google.gson.annotations.Expose;

/**
 * A customer's header data (name, avatar, gender) bound on the customer and form pages.
 * gender: 1 male, 2 female, anything else unknown (no icon).
 */
public class Customer extends BaseObservable {
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String avatar;
    @Expose
    private int gender;

    public int getId() {
        return id;
    }

    /**
     * Changes the id without notifying, since no getter of it is bindable.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.genderDrawable);
    }

    /**
     * Computed again on each call through ResUtils; a gender of 0 or 3 falls through to null.
     */
    @Bindable
    public Drawable getGenderDrawable() {
        if (gender == 1) {
            return ResUtils.getDrawable(R.drawable.icon_male);
        }
        if (gender == 2) {
            return ResUtils.getDrawable(R.drawable.icon_female);
        }
        return null;
    }
}
