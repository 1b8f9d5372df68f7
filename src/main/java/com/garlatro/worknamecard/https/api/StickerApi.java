/*
 * Wraps each sticker endpoint of StickerApiInterface as a static method that returns an RxJava
 * Observable. Every method calls getBaseRetrofit().create(...) on each invocation, takes the
 * endpoint address from a Configs entry and sends MyApplication.versionName with the request.
 * Every method except stickerSync passes the Observable to prepare() from Network. stickerSync
 * instead sets its own schedulers and doFinally step.
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.StickerApiInterface;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.StickerCategoryModel;
import com.garlatro.worknamecard.model.gson.StickerIndexModel;
import com.garlatro.worknamecard.model.gson.StickerPartModel;
import com.garlatro.worknamecard.model.gson.StickerSearchModel;
import com.garlatro.worknamecard.model.gson.StickerTagModel;
import com.garlatro.worknamecard.model.gson.StickerWordsModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StickerApi extends Network {
  // 代发文章条目
  public static Observable<StickerIndexModel> stickerIndex() {
    // The service proxy is created anew on every call rather than held in a field, and the version
    // string is read from MyApplication when the method runs.
    return prepare(getBaseRetrofit().create(StickerApiInterface.class)
        .stickerIndex(Configs.STICKER_INDEX.toUrl(), MyApplication.versionName));
  }

  // 代发文章类别
  public static Observable<StickerCategoryModel> stickerCategory() {
    return prepare(getBaseRetrofit().create(StickerApiInterface.class)
        .stickerCategory(Configs.STICKER_CATEGORY.toUrl(), MyApplication.versionName));
  }

  // 代发文章搜索
  public static Observable<StickerSearchModel> stickerSearch(String keyword, int page, int pageSize) {
    // The keyword, page and pageSize values pass straight through with no range or null checks.
    return prepare(getBaseRetrofit().create(StickerApiInterface.class)
        .stickerSearch(Configs.STICKER_SEARCH.toUrl(), MyApplication.versionName,
            keyword, page, pageSize));
  }

  // 代发文章标签
  public static Observable<StickerTagModel> stickerTag(String tag, int page, int pageSize) {
    // The tag is a String here, while stickerWords takes its id as an int.
    return prepare(getBaseRetrofit().create(StickerApiInterface.class)
        .stickerTag(Configs.STICKER_TAG.toUrl(), MyApplication.versionName,
            tag, page, pageSize));
  }

  // 发文呼文案
  public static Observable<StickerWordsModel> stickerWords(int stickerId) {
    // Only the id and the version go out here; there are no paging values, unlike stickerSearch
    // and stickerTag.
    return prepare(getBaseRetrofit().create(StickerApiInterface.class)
        .stickerWords(Configs.STICKER_WORDS.toUrl(), MyApplication.versionName, stickerId));
  }

  // 同步卡片至所有微信
  public static Observable<InternetModel> stickerSync(int id, String word) {
    // Builds the chain by hand rather than through prepare(): the request is subscribed on the io
    // scheduler, results arrive on the Android main thread, and the action from doFinally() runs
    // after completion, error or disposal.
    return getBaseRetrofit().create(StickerApiInterface.class)
        .stickerSync(Configs.STICKER_SYNC.toUrl(), MyApplication.versionName,
            id, word)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(doFinally()
        );
  }

  // 企微微信列表
  public static Observable<StickerPartModel> stickerParts(int type, String tag) {
    // Unlike stickerSync, this goes through prepare().
    return prepare(getBaseRetrofit().create(StickerApiInterface.class)
        .stickerParts(Configs.STICKER_PARTS.toUrl(), MyApplication.versionName,
            type, tag));
  }
}
