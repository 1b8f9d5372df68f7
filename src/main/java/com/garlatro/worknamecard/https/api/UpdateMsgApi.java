/*
 * Static wrappers for the card profile, templates and covers. Each one creates the
 * UpdateMsgApiInterface service from getBaseRetrofit(), takes its address from a Configs entry and
 * returns the Observable produced by prepare().
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.UpdateMsgApiInterface;
import com.garlatro.worknamecard.model.gson.BgListModel;
import com.garlatro.worknamecard.model.gson.ProfileModel;
import com.garlatro.worknamecard.model.gson.Template;
import com.garlatro.worknamecard.model.gson.UpdImgModel;

import io.reactivex.Observable;

public class UpdateMsgApi extends Network {

  //保存名片资料
  public static Observable<ProfileModel> updProfile(String wechat,
      String email,
      String qq,
      String share,
      String resume,
      String slogan,
      Integer audioEnabled) {
    // audioEnabled is a boxed Integer, so callers may pass null. It reaches updProfile as is.
    return prepare(getBaseRetrofit().create(UpdateMsgApiInterface.class)
        .updProfile(Configs.UPD_PROFILE.toUrl(), MyApplication.versionName,
            wechat, email, qq, share, resume, slogan, audioEnabled));
  }

  //获取名片模板列表
  public static Observable<Template> getTemplates() {
    // This is the only request in this class that does not pass MyApplication.versionName.
    return prepare(getBaseRetrofit().create(UpdateMsgApiInterface.class)
        .getTemplates(Configs.GET_TEMPLATES.toUrl()));
  }

  //修改名片模板
  public static Observable<Template> updTemplate(String tid) {
    // tid is passed as a String, while updBg takes its id as an int; neither is checked before
    // sending.
    return prepare(getBaseRetrofit().create(UpdateMsgApiInterface.class)
        .updTemplate(Configs.UPD_TEMPLATE.toUrl(), MyApplication.versionName, tid));
  }

  //获取名片封面
  public static Observable<BgListModel> getBgList() {
    return prepare(getBaseRetrofit().create(UpdateMsgApiInterface.class)
        .getBgList(Configs.GET_BG_LIST.toUrl(), MyApplication.versionName));
  }

  /**
   * Sends bgid to the SET_BG address, and the reply is parsed as UpdImgModel, the same type
   * BaseApiInterface.postMulti returns.
   */
  public static Observable<UpdImgModel> updBg(int bgid) {
    return prepare(getBaseRetrofit().create(UpdateMsgApiInterface.class)
        .updBg(Configs.SET_BG.toUrl(), MyApplication.versionName, bgid));
  }
}
