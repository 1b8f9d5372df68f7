/*
 * Gson response model for one cloud disk listing, keeping directories and files in two separate
 * lists from the paths and files keys; either stays null if its key is absent.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CloudDiskModel extends InternetModel {

    @Expose
    private List<CloudDiskDir> paths;
    @Expose
    private List<CloudDiskFile> files;

    public List<CloudDiskDir> getPaths() {
        return paths;
    }

    public void setPaths(List<CloudDiskDir> paths) {
        this.paths = paths;
    }

    public List<CloudDiskFile> getFiles() {
        return files;
    }

    public void setFiles(List<CloudDiskFile> files) {
        this.files = files;
    }

}
