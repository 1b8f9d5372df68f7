/*
 * Gson model that is also Parcelable, so a parsed file can be passed between Android components.
 * It is read-only and implements CloudDiskType alongside CloudDiskDir.
 */
package com.garlatro.worknamecard.model.gson;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file of the cloud disk; id 0 cannot be opened, is_static 1 means url is downloaded directly.
 */
public class CloudDiskFile implements Parcelable, CloudDiskType {
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String size;
    /**
     * SerializedName maps the keys file_icon, is_static and save_name onto these camelCase fields,
     * and each key stays the same if a field is renamed.
     */
    @Expose
    @SerializedName("file_icon")
    private String fileIcon;
    @Expose
    @SerializedName("is_static")
    private int isStatic;
    @Expose
    private String url;
    @Expose
    @SerializedName("save_name")
    private String saveName;

    /**
     * Reads the seven fields in exactly the order writeToParcel writes them: an int, three
     * strings, an int and two strings. Changing one side without the other shifts every later
     * field.
     */
    protected CloudDiskFile(Parcel in) {
        id = in.readInt();
        name = in.readString();
        size = in.readString();
        fileIcon = in.readString();
        isStatic = in.readInt();
        url = in.readString();
        saveName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(fileIcon);
        dest.writeInt(isStatic);
        dest.writeString(url);
        dest.writeString(saveName);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild files, and arrays of them, from a Parcel.
     */
    public static final Creator<CloudDiskFile> CREATOR = new Creator<CloudDiskFile>() {
        @Override
        public CloudDiskFile createFromParcel(Parcel in) {
            return new CloudDiskFile(in);
        }

        @Override
        public CloudDiskFile[] newArray(int size) {
            return new CloudDiskFile[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getFileIcon() {
        return fileIcon;
    }

    public int getIsStatic() {
        return isStatic;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    @Override
    public String getDataType() {
        // The fixed value "file", set against "dir" from CloudDiskDir, marks this CloudDiskType as
        // a file.
        return "file";
    }
}
