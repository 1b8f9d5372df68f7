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
     * @param page_category_id 位置id
     * @param search 搜索关键词（默认标题和介绍）
     * @param page 页码
     * @param per_page 分页个数
     * @return
     */
    public static Observable<PosterModel> posterSimple(int page_category_id, String search, int page, int per_page){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        // search is sent as given.
        return prepare(pai.posterSimple(Configs.POSTER_SIMPLE.toUrl(), page_category_id, search, page, per_page, MyApplication.versionName));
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
     * @param page_category_id 微页面列表id
     * @param page_group_id 微页面所属分类id（0不限定，非必填）
     * @param per_page 分页个数
     * @param page 页码
     * @return
     */
    public static Observable<LinkModel> linkArticle(int page_category_id, Integer page_group_id, int per_page, int page){
        // page_group_id is boxed, so null may be passed. Per the doc, 0 means no restriction.
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkArticle(Configs.LINK_ARTICLE.toUrl(), page_category_id, page_group_id, per_page, page, MyApplication.versionName));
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
     * The four ids go to the interface in the same order as this signature.
     */
    public static Observable<LinkModel> linkShow(int page_id, int staff_id, int type, int page_category_id){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkShow(Configs.LINK_SHOW.toUrl(), page_id, staff_id, type, page_category_id, MyApplication.versionName));
    }
    public static Observable<LinkModel> linkActivity(int page_id, int staff_id, int page_category_id){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkActivity(Configs.LINK_ACTIVITY.toUrl(), page_id, staff_id, page_category_id, MyApplication.versionName));
    }
    public static Observable<LinkModel> linkItem(int type, int page, int per_page){
        Retrofit retrofit = getBaseRetrofit();

        PostApiInterface pai = retrofit.create(PostApiInterface.class);
        return prepare(pai.linkActivity(Configs.LINK_ITEM.toUrl(), type, page, per_page, MyApplication.versionName));
    }
}
