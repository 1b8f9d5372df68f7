/*
 * Retrofit POST declarations for the fan list and chat: listing fans, clearing the new flag,
 * loading history, and sending text, image, news and QR-code messages. The form-encoded chat calls
 * carry fans_id, plus a last_msg_id taken from earliestId, and every chat call returns a
 * ChatListModel. sendImage is the only call without @FormUrlEncoded.
 */
package com.garlatro.worknamecard.https.api.interfaces;

import com.garlatro.worknamecard.model.gson.ChatListModel;
import com.garlatro.worknamecard.model.gson.FansListModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FansApiInterface {

  @POST @FormUrlEncoded
  Observable<FansListModel> updateFansList(
      @Url String url,
      @Field("version") String version,
      @Field("is_talk") int isTalk);

  /**
   * The int parameter type fills the field "type".
   */
  @POST @FormUrlEncoded
  Observable<FansListModel> getFansList(
      @Url String url,
      @Field("version") String version,
      @Field("type") int type,
      @Field("keyword") String keyword,
      @Field("page") int page,
      @Field("pagesize") int pageSize);

  @POST @FormUrlEncoded
  Observable<InternetModel> updateFansNoLongerNew(
      @Url String url,
      @Field("version") String version,
      @Field("fans_id") int fansId
  );

  /**
   * earliestId is a long sent as last_msg_id, wider than the int fansId beside it.
   */
  @POST @FormUrlEncoded
  Observable<ChatListModel> updateChatList(
      @Url String url,
      @Field("version") String version,
      @Field("fans_id") int fansId,
      @Field("last_msg_id") long earliestId);

  @POST @FormUrlEncoded
  Observable<ChatListModel> sendText(
      @Url String url,
      @Field("version") String version,
      @Field("fans_id") int fansId,
      @Field("last_msg_id") long earliestId,
      @Field("content") String content);

  /**
   * This signature sends no separate fans_id, last_msg_id or version fields; any such values have
   * to be part of multipartBody.
   */
  @POST
  Observable<ChatListModel> sendImage(
      @Url String url,
      @Body RequestBody multipartBody);

  @POST @FormUrlEncoded
  Observable<ChatListModel> sendNews(
      @Url String url,
      @Field("version") String version,
      @Field("fans_id") int fansId,
      @Field("last_msg_id") long earliestId,
      @Field("url") String newsUrl);

  @POST @FormUrlEncoded
  Observable<ChatListModel> sendQrcode(
      @Url String url,
      @Field("version") String version,
      @Field("fans_id") int fansId,
      @Field("last_msg_id") long earliestId);
}
