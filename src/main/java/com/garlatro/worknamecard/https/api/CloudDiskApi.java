/*
 * Cloud disk calls: listing a directory by group and path id, and fetching a signed URL for a
 * file.
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.CloudDiskApiInterface;
import com.garlatro.worknamecard.model.gson.CloudDiskModel;
import com.garlatro.worknamecard.model.gson.FileSignUrlModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CloudDiskApi extends Network {

    public static Observable<CloudDiskModel> getDirContent(int group, int pathId) {
        return prepare(getBaseRetrofit().create(CloudDiskApiInterface.class).getDirContent(Configs.DISK_GET_DIR_CONTENT.toUrl(), MyApplication.versionName, group, pathId));
    }

    /**
     * Sets schedulers and the next and error handlers as prepare does but adds no doFinally, so
     * this chain never calls LoadingHelper.hideLoadingProgress; a caller that shows loading must
     * hide it.
     */
    public static Observable<FileSignUrlModel> getSignUrl(int fileId) {
        return getBaseRetrofit().create(CloudDiskApiInterface.class).getSignUrl(Configs.DISK_GET_SIGN_URL.toUrl(), MyApplication.versionName, fileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(doNext())
                .doOnError(doError());
    }
}
