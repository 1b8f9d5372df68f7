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
     * @param id         员工ID
     * @param date       时间（不传默认今日）
     * @return CustomerShowModel
     */
    public static Observable<CustomerShowModel> customerShow(int customerId, @Nullable Integer id, @Nullable String date) {
        // Passes "/v2" to toUrl, as customerList does. id and date may be null.
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .customerShow(Configs.CUSTOMER_SHOW.toUrl("/v2"), customerId, id, MyApplication.versionName, date));
    }

    /**
     * 保存客户信息接口
     *
     * @param customerId 客户ID（新增时为0）
     * @param name       客户名称
     * @param type       客户类型：1为个人，2为企业
     * @param mobile     联系方式
     * @param wechat     微信
     * @param label      标签（分号拼接）
     * @param company    公司名称
     * @param district   地区
     * @param remarks    备注
     * @return InternetModel
     */
    public static Observable<InternetModel> customerSave(int customerId, String name, int type, String mobile, String wechat, @Nullable String label, @Nullable String company, String district, @Nullable String remarks) {
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .customerSave(Configs.CUSTOMER_SAVE.toUrl(), customerId, name, type, mobile, wechat, label, company, district, MyApplication.versionName, remarks));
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
     * @param staffId
     * @param page
     * @param pageSize
     * @param date       搜索时间
     * @return CustomerNoteModel
     */
    public static Observable<CustomerNoteModel> noteIndex(int customerId, @Nullable Integer staffId, int page, int pageSize, @Nullable String date) {
        // staffId is boxed and date is nullable, so either may be passed as null.
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .noteIndex(Configs.NOTE_INDEX.toUrl(), customerId, staffId, page, pageSize, MyApplication.versionName, date));
    }

    /**
     * 记录流水
     *
     * @param customerId 客户id
     * @param staffId    员工id
     * @param type       类型：增加（推送，跟进，产品，合作，证件，协议）
     * @param money      跟进金额
     * @param time       跟进时间
     * @param remarks    备注
     * @return CustomerAddNoteModel
     */
    public static Observable<CustomerAddNoteModel> noteAdd(int customerId, Integer staffId, String type, Float money, String time, String remarks) {
        // staffId and money are boxed, so null can be passed for them. time and remarks go out as
        // given.
        return prepare(getBaseRetrofit().create(CustomerApiInterface.class)
                .noteAdd(Configs.NOTE_ADD.toUrl(), customerId, staffId, type, money, time, remarks, MyApplication.versionName));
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
     * @param authorize 授权标识员工和我的客户：1为员工客户 0为我的客户
     * @param staffId   员工id
     * @param page      页码
     * @param pageSize  分页条数
     * @return CustomerListModel
     */
    public static Observable<CustomerListModel> customerList(int authorize, String staffId, int page, int pageSize, @Nullable String client_name, @Nullable String client_mobile, @Nullable String client_wechat) {
        // Also returned without prepare(). staffId is a String here, unlike the int ids elsewhere.
        // The three client_ filters may be null.
        Retrofit retrofit = getBaseRetrofit();

        CustomerApiInterface cai = retrofit.create(CustomerApiInterface.class);
        return cai.noteList(Configs.CUSTOMER_LIST.toUrl("/v2"), authorize, staffId, page, pageSize, MyApplication.versionName, client_name, client_mobile, client_wechat);
    }

    /**
     * 获取客户动态信息列表（手机根据type展示对应dynamic内容）
     * @param customerId 客户id
     * @param page 页码
     * @param pageSize 分页条数
     * @param date 筛选时间
     * @return
     */
    public static Observable<CustomerTrailModel> customerTrail(int customerId, int page, int pageSize, @Nullable String date) {
        Retrofit retrofit = getBaseRetrofit();

        CustomerApiInterface cai = retrofit.create(CustomerApiInterface.class);
        // In this interface call versionName comes before customerId, unlike the other calls here.
        // Keep the order if the signature changes.
        return prepare(cai.customerTrail(Configs.CUSTOMER_TRAIL.toUrl(), MyApplication.versionName, customerId, page, pageSize, date));
    }
}
