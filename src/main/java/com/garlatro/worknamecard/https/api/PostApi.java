package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.PostApiInterface;
import com.garlatro.worknamecard.model.gson.LinkModel;
import com.garlatro.worknamecard.model.gson.PosterModel;

import io.reactivex.Observable;
import retrofit2.Retrofit;

/**
 * Poster and link-page endpoints. Each call is routed through prepare().
 */
public class PostApi extends Network {
    /**
     * 根据微页面分类分页获取运营分类下的微页面列表
     * @param type 分类id
     * @param tag 标签
     * @param page 页码
     * @param pageSize 分页个数
     * @return
     */
    public static Observable<PosterModel> posterSimple(int type, String tag, int page, int pageSize){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        // tag is sent as given.
        return prepare(pai.posterSimple(Configs.POSTER_SIMPLE.toUrl(), type, tag, page, pageSize, MyApplication.versionName));
    }
    /**
     * A key string and two named int type values, 1 and 2, for link categories. linkCategory takes
     * the int.
     */
    public static final String LINK_CATEGORY_TYPE = "link_category_type";
    public static final int LINK_CATEGORY_TYPE_QRCODE = 1;
    public static final int LINK_CATEGORY_TYPE_SHARE_SITE = 2;

    /**
     * 根据运营位置数据
     * @param type 类型
     * @return
     */
    public static Observable<LinkModel> linkCategory(int type){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkCategory(Configs.LINK_CATEGORY.toUrl(), MyApplication.versionName, type));
    }
    /**
     * 获取文章所属分类
     * @param page_category_id 微页面列表id
     * @return
     */
    public static Observable<LinkModel> linkPageGroup(int page_category_id){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkPageGroup(Configs.LINK_PAGEGROUP.toUrl(), page_category_id, MyApplication.versionName));
    }

    /**
     * 获取文章
     * @param id 微页面列表id
     * @param groupId 微页面所属分类id（0不限定，非必填）
     * @param page 页码
     * @param pageSize 分页个数
     * @return
     */
    public static Observable<LinkModel> linkArticle(int id, Integer groupId, int page, int pageSize){
        // groupId is boxed, so null may be passed. Per the doc, 0 means no restriction.
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkArticle(Configs.LINK_ARTICLE.toUrl(), id, groupId, page, pageSize, MyApplication.versionName));
    }

    /**
     * 获取文章标签
     * @param page_category_id 微页面列表id
     * @return
     */
    public static Observable<LinkModel> linkTags(int page_category_id){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkTags(Configs.LINK_TAGS.toUrl(), page_category_id, MyApplication.versionName));
    }

    /**
     * The four values go to the interface in the same order as this signature.
     */
    public static Observable<LinkModel> linkShow(int id, int groupId, int page, int pageSize){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkShow(Configs.LINK_SHOW.toUrl(), id, groupId, page, pageSize, MyApplication.versionName));
    }
    public static Observable<LinkModel> linkActivity(int id, int page, int pageSize){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkActivity(Configs.LINK_ACTIVITY.toUrl(), id, page, pageSize, MyApplication.versionName));
    }
    public static Observable<LinkModel> linkItem(int id, int page, int pageSize){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkActivity(Configs.LINK_ITEM.toUrl(), id, page, pageSize, MyApplication.versionName));
    }
}
