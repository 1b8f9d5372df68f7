/*
 * Generic requests on top of Network: a raw GET, multipart uploads with progress, message
 * receipts, the installed-app report and a download with progress. Most calls go through prepare;
 * download returns its Observable untouched, and the deprecated postMultiFile skips Retrofit and
 * RxJava, enqueuing a plain OkHttp call.
 */
package com.garlatro.worknamecard.https.api;

import android.support.annotation.Nullable;
import android.util.Log;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.helper.ProgressOkHttpHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.BaseApiInterface;
import com.garlatro.worknamecard.listener.ProgressListener;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.model.gson.UpdImgModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class BaseApi extends Network {
    private static final String TAG = "BaseApi";

    /**
     * Get请求
     *
     * @param url 请求地址
     */
    public static Observable<ResponseBody> get(String url) {
        // A ResponseBody is not an InternetModel, so doNext only logs it; errors and loading still
        // get the shared handling.
        return prepare(getBaseRetrofit().create(BaseApiInterface.class).get(url));
    }

    /**
     * post 文件上传
     */
    public static Observable<UpdImgModel> postFile(String url, MultipartBody.Builder builder,
                                             @Nullable ProgressListener progressListener, final File file) {
        // Five-minute connect, read and write timeouts replace the 20-second defaults.
        OkHttpClient okHttpClient = Network.getBaseClientBuilder()
                .writeTimeout(5, TimeUnit.MINUTES)//设置写的超时时间
                .readTimeout(5, TimeUnit.MINUTES) //设置读取超时时间
                .connectTimeout(5, TimeUnit.MINUTES)   //设置连接超时时间
                .build();
        // This client replaces the one built inside getBaseRetrofitBuilder, so the upload carries
        // the User-Agent but no ETAG header.
        Retrofit retrofit = Network.getBaseRetrofitBuilder().client(okHttpClient).build();
        BaseApiInterface baseApiInterface = retrofit.create(BaseApiInterface.class);
        // The file becomes form part "code" under its own file name with no media type; the
        // caller's builder is changed by this call.
        builder.addFormDataPart("code", file.getName(), RequestBody.create(null, file));
        MultipartBody multipartBody = builder.build();
        ProgressOkHttpHelper.ProgressRequestBody body = new ProgressOkHttpHelper.ProgressRequestBody(multipartBody, progressListener);
        return prepare(baseApiInterface.postMulti(url, body));
    }

    /**
     * post 文件上传
     */
    @Deprecated
    public static void postMultiFile(String url, Callback callback, ProgressListener listener, final File file) {
        // Needs a non-null MyApplication.entity, or reading the token throws NullPointerException;
        // token and version travel as form fields, and the bare client below adds no User-Agent or
        // error logging.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("code", file.getName(), RequestBody.create(null, file));
        builder.addFormDataPart("token", MyApplication.entity.getToken());
        builder.addFormDataPart("version", MyApplication.versionName);
        MultipartBody multipartBody = builder.build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(5, TimeUnit.MINUTES)//设置写的超时时间
                .readTimeout(5, TimeUnit.MINUTES) //设置读取超时时间
                .connectTimeout(5, TimeUnit.MINUTES)//设置连接超时时间
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(new ProgressOkHttpHelper.ProgressRequestBody(multipartBody, listener))//传入请求参数流，监听上传进度回调
                .build();
        // enqueue runs the call asynchronously and invokes callback on an OkHttp background
        // thread, so UI work in it must switch threads.
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * @param type 消息类型
     * @param id 消息 id
     */
    public static Observable<InternetModel> messageReceived(int type, int id) {
        Log.e(TAG, "messageReceived: type=" + type + "  ,id=" + id);
        return prepare(getBaseRetrofit().create(BaseApiInterface.class).messageReceived(Configs.MESSAGE_RECEIVED.toUrl(), type, id, MyApplication.versionName));
    }

    public static Observable<ResponseBody> installedApp(String jsonString) {
        return prepare(getBaseRetrofit().create(BaseApiInterface.class).installedApp(Configs.MESSAGE_INSTALLED_APP.toUrl(), MyApplication.versionName, jsonString));
    }

    /**
     * The progress interceptor runs after the User-Agent one; this client replaces the
     * token-adding client, so no ETAG header is sent.
     */
    public static Observable<ResponseBody> download(String url, ProgressListener progressListener) {
        OkHttpClient client = Network
                .getBaseClientBuilder()
                .addInterceptor(new ProgressOkHttpHelper.ProgressInterceptor(progressListener))
                .build();
        Retrofit retrofit = Network
                .getBaseRetrofitBuilder()
                .client(client)
                .build();
        // Not passed through prepare: no scheduler is set and no shared handler runs, so the
        // caller picks threads and handles errors and loading.
        return retrofit.create(BaseApiInterface.class).get(url);
    }
}
