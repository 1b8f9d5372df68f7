/*
 * Read-only Gson model of a directory that implements CloudDiskType.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A directory of the cloud disk.
 */
public class CloudDiskDir implements CloudDiskType {
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private int group;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGroup() {
        return group;
    }

    @Override
    public String getDataType() {
        // The fixed value "dir", set against "file" from CloudDiskFile, lets code holding a
        // CloudDiskType tell the two apart.
        return "dir";
    }
}
