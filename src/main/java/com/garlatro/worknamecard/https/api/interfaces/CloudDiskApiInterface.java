/*
 * Two form POSTs for the cloud disk: one lists a directory by group and path id, the other fetches
 * a signed URL for a file id.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.CloudDiskModel;
import com.garlatro.worknamecard.model.gson.FileSignUrlModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface CloudDiskApiInterface {

  @POST @FormUrlEncoded
  Observable<CloudDiskModel> getDirContent(
      @Url String url,
      @Field("version") String version,
      @Field("group") int group,
      @Field("path_id") int pathId);


  /**
   * fileId is a primitive int, so file_id is always present in the form.
   */
  @FormUrlEncoded @POST
  Observable<FileSignUrlModel> getSignUrl(@Url String url,
      @Field("version") String version, @Field("file_id") int fileId);
}
