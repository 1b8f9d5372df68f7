/*
 * Wraps the fan list and chat endpoints as static calls. Each call builds a base Retrofit
 * instance, creates FansApiInterface, and sends a Configs URL together with
 * MyApplication.versionName. Most calls wrap the result in the inherited prepare(). getFansList,
 * updateFansList and updateChatList write out their own chain instead: subscribe on the io
 * scheduler, observe on the Android main thread, and attach Network.doNext(). sendImage alone
 * builds its own OkHttp client and a multipart body wrapped for upload progress. The chat calls
 * all take a fans_id and a message id.
 */
package com.garlatro.worknamecard.https.api;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.helper.ProgressOkHttpHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.FansApiInterface;
import com.garlatro.worknamecard.listener.ProgressListener;
import com.garlatro.worknamecard.model.gson.ChatListModel;
import com.garlatro.worknamecard.model.gson.FansListModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

public class FansApi extends Network {
    /**
     * 筛选并获取粉丝接口
     * @param type
     * @param keyword
     * @param page
     * @param pageSize
     * @return
     */
    public static Observable<FansListModel> getFansList(int type, String keyword, int page, int pageSize){
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        // The chain is written out here instead of calling prepare(). It is the only chain in this
        // class that also attaches Network.doError().
        return fai.getFansList(Configs.GET_FANS_LIST.toUrl(), MyApplication.versionName, type, keyword, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Network.doNext())
                .doOnError(Network.doError())
                ;
    }
    /**
     * 更新粉丝列表接口
     * @return
     */
    public static Observable<FansListModel> updateFansList(){
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        // Caps the company's talk-function value at 1. For example, 3 sends 1, 1 sends 1 and 0
        // sends 0, while a negative value passes through unchanged.
        int open = Math.min(1, MyApplication.entity.getCompany().getHaveTalkFunction());
        // Unlike getFansList, this chain adds no doOnError step, so errors reach the subscriber
        // without passing through Network.doError().
        return fai.updateFansList(Configs.INTERVAL_INTERVAL.toUrl(), MyApplication.versionName, open)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Network.doNext())
                ;
    }
    public static Observable<InternetModel> noLongNew(int fans_id){
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        return prepare(fai.updateFansNoLongerNew(Configs.NO_LONG_NEW.toUrl(), MyApplication.versionName, fans_id));
    }
    public static Observable<InternetModel> hadBeenRead(int fans_id){
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        // Calls the same interface method as noLongNew, updateFansNoLongerNew. The two calls
        // differ only in the Configs URL, HAD_BEEN_READ here.
        return prepare(fai.updateFansNoLongerNew(Configs.HAD_BEEN_READ.toUrl(), MyApplication.versionName, fans_id));
    }

    public static Observable<ChatListModel> getChatList(int fans_id, long message_id){
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        // Uses the same interface method and FANS_UPDATE_CHAT URL as updateChatList. Only the
        // wrapping differs: prepare() here, and an explicit chain without doOnError there.
        return prepare(fai.updateChatList(Configs.FANS_UPDATE_CHAT.toUrl(), MyApplication.versionName, fans_id, message_id));
    }
    public static Observable<ChatListModel> updateChatList(int fans_id, long message_id){
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        return fai.updateChatList(Configs.FANS_UPDATE_CHAT.toUrl(), MyApplication.versionName, fans_id, message_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(Network.doNext())
                ;
    }
    public static Observable<ChatListModel> sendText(int fans_id, long message_id, String content){
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        return prepare(fai.sendText(Configs.SEND_MESSAGE_TEXT.toUrl(), MyApplication.versionName, fans_id, message_id, content));
    }
    public static Observable<ChatListModel> sendQrcode(int fans_id, long message_id){
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        return prepare(fai.sendQrcode(Configs.SEND_MESSAGE_QRCODE.toUrl(), MyApplication.versionName, fans_id, message_id));
    }
    public static Observable<ChatListModel> sendImage(int fans_id, long message_id, File file, final ProgressListener listener){
        // This client is used for this upload only and replaces the base client. It sets write,
        // read and connect timeouts of five minutes each.
        OkHttpClient okHttpClient = getBaseClientBuilder()
                .writeTimeout(5, TimeUnit.MINUTES)//写入超时
                .readTimeout(5, TimeUnit.MINUTES)//读取超时
                .connectTimeout(5, TimeUnit.MINUTES)//连接超时
                .build();
        Retrofit retrofit = getBaseRetrofitBuilder().client(okHttpClient)
                .build();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);

        MultipartBody.Builder builder =new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The token is read from MyApplication.entity and sent as a form part. message_id goes out
        // under the part name last_msg_id.
        builder.addFormDataPart("token", MyApplication.entity.getToken());
        builder.addFormDataPart("fans_id", String.valueOf(fans_id));
        builder.addFormDataPart("last_msg_id", String.valueOf(message_id));
        // A null media type leaves the file part without a Content-Type of its own. The part's
        // filename comes from file.getName().
        RequestBody rb = RequestBody.create(null, file);
        builder.addFormDataPart("code", file.getName(), rb);
        builder.addFormDataPart("version", MyApplication.versionName);

        MultipartBody requestBody = builder.build();
        //包装完整的请求体
        RequestBody requestBodyProgress = new ProgressOkHttpHelper.ProgressRequestBody(requestBody, listener);

        // The body handed to the interface is the ProgressRequestBody that wraps requestBody with
        // listener, not requestBody itself.
        Observable<ChatListModel> callback = fai.sendImage(Configs.UPLOAD_PERSON_CHAT_IMAGE.toUrl(), requestBodyProgress);
        return prepare(callback);
    }
    /**
     * 群发消息接口
     * @param fans_id 粉丝id
     * @param message_id 消息id
     * @param url 文章链接
     * @return
     */
    public static Observable<ChatListModel> sendNews(int fans_id, long message_id, String url){
        // url is sent as one string field. It is not parsed or checked here.
        Retrofit retrofit = getBaseRetrofit();

        FansApiInterface fai = retrofit.create(FansApiInterface.class);
        return prepare(fai.sendNews(Configs.SEND_MESSAGE_NEWS.toUrl(), MyApplication.versionName, fans_id, message_id, url));
    }
}
