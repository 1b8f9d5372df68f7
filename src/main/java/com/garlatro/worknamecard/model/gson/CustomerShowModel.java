/*
 * Gson response model for one customer's detail page, with a bindable row plus avatar, status and
 * track data.
 */
package com.garlatro.worknamecard.model.gson;

import android.databinding.Bindable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerShowModel extends InternetModel {
    @Expose
    private CustomerShowRow row;
    @Expose
    @SerializedName("avatar_group")
    private AvatarGroup avatarGroup;
    /**
     * status_group arrives as an array and is kept as a list of StatusGroup items.
     */
    @Expose
    @SerializedName("status_group")
    private List<StatusGroup> statusGroup;
    @Deprecated
    @Expose
    private List<Tracks> tracks;

    @Bindable
    public CustomerShowRow getRow() {
        return row;
    }

    /**
     * Only the row setter fires a change notification; replacing the other fields does not refresh
     * bound views.
     */
    public void setRow(CustomerShowRow row) {
        this.row = row;
        notifyPropertyChanged(59);
    }

    public AvatarGroup getAvatarGroup() {
        return avatarGroup;
    }

    public void setAvatarGroup(AvatarGroup avatarGroup) {
        this.avatarGroup = avatarGroup;
    }

    public List<Tracks> getTracks() {
        return tracks;
    }

    public void setTracks(List<Tracks> tracks) {
        this.tracks = tracks;
    }

    public List<StatusGroup> getStatusGroup() {
        return statusGroup;
    }

    public void setStatusGroup(List<StatusGroup> statusGroup) {
        this.statusGroup = statusGroup;
    }
}
