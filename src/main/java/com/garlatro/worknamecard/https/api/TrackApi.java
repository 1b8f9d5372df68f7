/*
 * Exposes the tracking endpoints of TrackApiInterface as static methods returning RxJava
 * Observables, along with int code constants. Each method creates the service from
 * getBaseRetrofit(), resolves its address from a Configs entry and sends
 * MyApplication.versionName. All methods except trackApply pass the Observable through prepare()
 * from Network. trackApply builds its own chain and attaches a dedicated error string.
 */
package com.garlatro.worknamecard.https.api;

import android.support.annotation.Nullable;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.TrackApiInterface;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailModel;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.TrackLiveModel;
import com.garlatro.worknamecard.model.gson.TrackModel;
import com.garlatro.worknamecard.model.gson.TrackShareModel;
import com.garlatro.worknamecard.model.gson.WhoSawDetailModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TrackApi extends Network {

  /**
   * These are plain int codes, and the methods here take type as a bare int, so any value reaches
   * the request, not just these two.
   */
  public static final int FRIEND_TRACK = 1;
  public static final int WHO_SAW = 2;

  /**
   * ANONYMOUS has the same value, 1, as FRIEND_TRACK, so the two sets of codes cannot be told
   * apart by value alone.
   */
  public static final int ANONYMOUS = 1;  //匿名
  public static final int AUTHORISE = 2;  //授权

  private static final String TAG = "TrackApi";

  // 追踪列表
  public static Observable<TrackLiveModel> trackLive(int type, int contentId, int lastTime) {
    // Here versionName is passed last, after the query values, whereas StickerApi passes it
    // second; each order has to match the parameters of its interface method.
    return prepare(getBaseRetrofit().create(TrackApiInterface.class).trackLive(
        Configs.TRACK_LIVE.toUrl(), type, contentId, lastTime, MyApplication.versionName));
  }

  // 删除追踪
  public static Observable<InternetModel> trackDelete(int id) {
    return prepare(getBaseRetrofit().create(TrackApiInterface.class).trackDelete(
        Configs.TRACK_DELETE.toUrl(), id, MyApplication.versionName));
  }

  // 单独添加追踪
  public static Observable<TrackShareModel> trackApply(
      int type,
      int authorize,
      String trackUrl,
      int social) {
    // Subscribes on the io scheduler and observes on the main thread. doNext() then runs on each
    // result, doError() runs with the share_apply_url_error text on failure, and doFinally() runs
    // at the end. The message is read from resources when this Observable is built, not when an
    // error happens.
    return getBaseRetrofit().create(TrackApiInterface.class).trackApply(
        Configs.TRACK_APPLY.toUrl(), type, authorize, trackUrl, social,
        MyApplication.versionName)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(doNext())
        .doOnError(doError(
            MyApplication.getInstance().getString(R.string.share_apply_url_error)))
        .doFinally((doFinally()));
  }

  // 我的追踪
  public static Observable<TrackModel> trackMy(int type, int page, int pageSize) {
    // Only this call passes "/v2" to toUrl, so the address it requests differs in form from the
    // other Configs entries used here.
    return prepare(getBaseRetrofit().create(TrackApiInterface.class).trackMy(
        Configs.TRACK_MY.toUrl("/v2"), type, page, pageSize, MyApplication.versionName));
  }

  // 谁看过用户详情
  public static Observable<WhoSawDetailModel> trackUserDetail(int id) {
    return prepare(getBaseRetrofit().create(TrackApiInterface.class).trackUserDetail(
        Configs.TRACK_USER_DETAIL.toUrl(), id, MyApplication.versionName));
  }

  // 追踪名片设备信息详情
  public static Observable<CustomerTrackDetailModel> trackPageDetail(int trackId,
      @Nullable String personalCode) {
    // personalCode may be null. It is handed to trackPageDetail unchanged.
    return prepare(getBaseRetrofit().create(TrackApiInterface.class).trackPageDetail(
        Configs.TRACK_PAGE_DETAIL.toUrl(), trackId, MyApplication.versionName, personalCode));
  }

  // 保存地址
  public static Observable<InternetModel> trackSave(int id, String name) {
    return prepare(getBaseRetrofit().create(TrackApiInterface.class)
        .trackSave(Configs.TRACK_SAVE.toUrl(), id, name, MyApplication.versionName));
  }

  // 保存并且反向追踪
  public static Observable<InternetModel> trackIniSave(int id, String name, String customer) {
    // This matches trackSave with one addition: customer, which is forwarded as the string given.
    return prepare(getBaseRetrofit().create(TrackApiInterface.class)
        .trackIniSave(Configs.TRACK_INI_SAVE.toUrl(), id, name, customer,
            MyApplication.versionName));
  }
}
