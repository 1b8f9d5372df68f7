package com.garlatro.worknamecard.https.api;

import android.support.annotation.Nullable;

import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.Configs;
import com.garlatro.worknamecard.helper.ProgressOkHttpHelper;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.interfaces.CustomerApiInterface;
import com.garlatro.worknamecard.listener.ProgressListener;
import com.garlatro.worknamecard.model.gson.CustomerAddNoteModel;
import com.garlatro.worknamecard.model.gson.CustomerListModel;
import com.garlatro.worknamecard.model.gson.CustomerNoteModel;
import com.garlatro.worknamecard.model.gson.CustomerNotePhoto;
import com.garlatro.worknamecard.model.gson.CustomerShowModel;
import com.garlatro.worknamecard.model.gson.CustomerTrackListModel;
import com.garlatro.worknamecard.model.gson.CustomerTrailModel;
import com.garlatro.worknamecard.model.gson.InternetModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

/**
 * Customer endpoints. Each call builds its service from the shared Retrofit and sends
 * MyApplication.versionName along with its own arguments.
 */
public class CustomerApi extends Network {
    /**
     * 获取客户详情接口
     *
     * @param customerId 客户ID
     * @param fansId     粉丝ID
     * @param personalCode personal code
     * @return CustomerShowModel
     */
    public static Observable<CustomerShowModel> customerShow(int customerId, @Nullable Integer fansId, @Nullable String personalCode) {
        // Passes "/v2" to toUrl, as customerList does. fansId and personalCode may be null.
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .customerShow(Configs.CUSTOMER_SHOW.toUrl("/v2"), customerId, fansId, MyApplication.versionName, personalCode));
    }

    /**
     * 保存客户信息接口
     *
     * @param status     状态
     * @param avatar     头像
     * @param customerId 客户ID（新增时为0）
     * @param name       客户名称
     * @param phone      联系方式
     * @param company    公司名称
     * @param source     来源
     * @param remark     备注
     * @param columnData 自定义字段
     * @return InternetModel
     */
    public static Observable<InternetModel> customerSave(int status, String avatar, int customerId, String name, String phone, @Nullable String company, @Nullable String source, String remark, @Nullable String columnData) {
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .customerSave(Configs.CUSTOMER_SAVE.toUrl(), status, avatar, customerId, name, phone, company, source, remark, MyApplication.versionName, columnData));
    }

    /**
     * 删除客户接口
     *
     * @param customerId 客户id
     * @return InternetModel
     */
    public static Observable<InternetModel> customerDelete(int customerId) {
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .customerDelete(Configs.CUSTOMER_DELETE.toUrl(), customerId, MyApplication.versionName));
    }

    /**
     * 客户跟进列表接口
     *
     * @param customerId 客户id
     * @param page       页码
     * @param pageSize   分页条数
     * @return CustomerTrackListModel
     */
    public static Observable<CustomerTrackListModel> customerTrack(int customerId, int page, int pageSize) {
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .customerTrack(Configs.CUSTOMER_TRACK.toUrl(), customerId, page, pageSize, MyApplication.versionName));
    }

    /**
     * 获取客户流水纪录列表接口
     *
     * @param customerId 客户id
     * @param lastMonth
     * @param page
     * @param pageSize
     * @param personalCode personal code
     * @return CustomerNoteModel
     */
    public static Observable<CustomerNoteModel> noteIndex(int customerId, @Nullable Integer lastMonth, int page, int pageSize, @Nullable String personalCode) {
        // lastMonth is boxed and personalCode is nullable, so either may be passed as null.
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .noteIndex(Configs.NOTE_INDEX.toUrl(), customerId, lastMonth, page, pageSize, MyApplication.versionName, personalCode));
    }

    /**
     * 记录流水
     *
     * @param customerId 客户id
     * @param noteId        流水id
     * @param content       内容
     * @param price         跟进金额
     * @param uploadKeys    要添加的图片id
     * @param delUploadKeys 要删除的图片id
     * @return CustomerAddNoteModel
     */
    public static Observable<CustomerAddNoteModel> noteAdd(int customerId, Integer noteId, String content, Float price, String uploadKeys, String delUploadKeys) {
        // noteId and price are boxed, so null can be passed for them. uploadKeys and delUploadKeys
        // go out as given.
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .noteAdd(Configs.NOTE_ADD.toUrl(), customerId, noteId, content, price, uploadKeys, delUploadKeys, MyApplication.versionName));
    }

    /**
     * Uploads one note image as multipart with progress reporting. The result is not passed
     * through prepare(), so the subscriber sets its own schedulers and handlers.
     */
    public static Observable<CustomerNotePhoto> updateImage(File file, final ProgressListener listener) {
        // A separate client with 5-minute limits is built for each upload, so only this call gets
        // the long timeouts. Other calls keep the base client.
        OkHttpClient okHttpClient = getBaseClientBuilder()
                .writeTimeout(5, TimeUnit.MINUTES)//写入超时
                .readTimeout(5, TimeUnit.MINUTES)//读取超时
                .connectTimeout(5, TimeUnit.MINUTES)//连接超时
                .build();

        Retrofit retrofit = getBaseRetrofitBuilder()
                .client(okHttpClient)
                .build();

        CustomerApiInterface cai;
        cai = retrofit.create(CustomerApiInterface.class);

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With a null media type, the file part carries no Content-Type of its own.
        RequestBody rb = RequestBody.create(null, file);
        // The file goes in the part named "code", with the local file name as its filename.
        builder.addFormDataPart("code", file.getName(), rb);
        builder.addFormDataPart("token", MyApplication.entity.getToken());
        // note_id is always sent as "0" here.
        builder.addFormDataPart("note_id", String.valueOf(0));
        builder.addFormDataPart("version", MyApplication.versionName);

        // Wrapping the fully built body lets listener follow the whole multipart write, text
        // fields included.
        MultipartBody requestBody = builder.build();
        //包装完整的请求体
        RequestBody requestBodyProgress = new ProgressOkHttpHelper.ProgressRequestBody(requestBody, listener);

        Observable<CustomerNotePhoto> callback = cai.updateImage(Configs.UPLOAD_NOTE_IMAGE.toUrl(), requestBodyProgress);

        return callback;
    }

    /**
     * 删除流水
     *
     * @param noteId 流水id
     * @return InternetModel
     */
    public static Observable<InternetModel> noteDelete(int noteId) {
        // Returned without prepare(), so scheduling and error handling are left to the subscriber.
        Retrofit retrofit = getBaseRetrofit();

        CustomerApiInterface cai = retrofit.create(CustomerApiInterface.class);
        return cai.noteDelete(Configs.NOTE_DELETE.toUrl(), noteId, MyApplication.versionName);
    }

    /**
     * 获取客户列表接口
     *
     * @param status    状态
     * @param keyword   关键词
     * @param page      页码
     * @param pageSize  分页条数
     * @return CustomerListModel
     */
    public static Observable<CustomerListModel> customerList(int status, String keyword, int page, int pageSize, @Nullable String personalCode, @Nullable String startDate, @Nullable String endDate) {
        // Also returned without prepare(). personalCode, startDate and endDate may be null.
        Retrofit retrofit = getBaseRetrofit();

        CustomerApiInterface cai = retrofit.create(CustomerApiInterface.class);
        return cai.noteList(Configs.CUSTOMER_LIST.toUrl("/v2"), status, keyword, page, pageSize, MyApplication.versionName, personalCode, startDate, endDate);
    }

    /**
     * 获取客户动态信息列表（手机根据type展示对应dynamic内容）
     * @param customerId 客户id
     * @param page 页码
     * @param pageSize 分页条数
     * @param personalCode personal code
     * @return
     */
    public static Observable<CustomerTrailModel> customerTrail(int customerId, int page, int pageSize, @Nullable String personalCode) {
        Retrofit retrofit = getBaseRetrofit();

        CustomerApiInterface cai = retrofit.create(CustomerApiInterface.class);
        // In this interface call versionName comes before customerId, unlike the other calls here.
        // Keep the order if the signature changes.
        return prepare(cai.customerTrail(Configs.CUSTOMER_TRAIL.toUrl(), MyApplication.versionName, customerId, page, pageSize, personalCode));
    }
}
