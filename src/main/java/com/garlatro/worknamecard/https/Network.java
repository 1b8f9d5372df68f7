/*
 * Builds the HTTP stack shared by the API classes and the RxJava wiring that requests go through.
 * Every client from getBaseClientBuilder sets a cached User-Agent, logs the URL and records I/O
 * failures. getBaseRetrofitBuilder adds an interceptor that sends the login token as an ETAG
 * header, with the token captured when the builder is made. prepare runs the request on the io
 * scheduler and delivers results on the main thread, where doNext logs out on code -5 or shows a
 * dialog on -6, doError logs and toasts, and doFinally hides the loading indicator.
 */
package com.garlatro.worknamecard.https;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlatro.utils.ActivityController;
import com.garlatro.utils.ErrorLogUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseActivity;
import com.garlatro.worknamecard.activity.login.LoginActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.helper.DialogHelper;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.helper.SessionHelper;
import com.garlatro.worknamecard.model.gson.InternetModel;
import com.garlatro.worknamecard.sp.LoginSPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {

    private static final String TAG = Network.class.getSimpleName();
    public static final String USER_AGENT = "User-Agent";
    public static final String ETAG = "ETAG";
    public static final int DEFAULT_TEAM = 0;
    /**
     * Filled on the first getUserAgent call and reused afterwards, so the string is built at most
     * once unless it is still empty.
     */
    private static String userAgent;

    public static OkHttpClient getBaseClient() {
        return getBaseClientBuilder().build();
    }

    /**
     * Returns a fresh builder on each call, so callers such as BaseApi can change timeouts or add
     * interceptors without affecting other clients; connect and read each time out after 20
     * seconds.
     */
    public static OkHttpClient.Builder getBaseClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        // header() replaces any User-Agent already on the request instead of
                        // adding a second one.
                        builder.header(USER_AGENT, getUserAgent());
                        Request request = builder.build();
                        Log.e(TAG, "intercept: url=" + request.url());
                        // Only transport failures (IOException) are recorded here, then rethrown
                        // so the call still fails; an HTTP error status returns normally and
                        // reaches doError as an HttpException.
                        try {
                            return chain.proceed(request);
                        } catch (IOException e) {
                            ErrorLogUtils.saveNetworkErrorLog(request.url().toString(), e);
                            throw e;
                        }
                    }
                });
    }

    /**
     * 获取 User-Agent
     */
    public static String getUserAgent() {
        // isEmpty also covers null; for example versionName 2.1, brand B, model M and release 9
        // give "WorkNameCard/2.1 (B M/9)".
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "WorkNameCard/" + MyApplication.versionName + " ("
                    + Build.BRAND + " " + Build.MODEL + "/"
                    + android.os.Build.VERSION.RELEASE + ")";
        }
        return userAgent;
    }

    public static Retrofit getBaseRetrofit() {
        return getBaseRetrofitBuilder().build();
    }

    public static Retrofit.Builder getBaseRetrofitBuilder() {
        // Only fields marked with @Expose are read from or written to JSON; other model fields
        // keep their defaults.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();

        OkHttpClient.Builder builder = getBaseClientBuilder();
        // Runs after the User-Agent interceptor. Passing another client to .client() on the
        // returned builder drops this interceptor, so no ETAG header is sent.
        // The token is read when the call is built, not when it runs on the io thread: logout
        // clears the session right after sending. Without a logged-in entity and a non-empty
        // token then, the request goes out with no ETAG header.
        final String token = haveToken() ? MyApplication.entity.getToken() : null;
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                Request request = chain.request();
                if (token != null) {
                    request = request.newBuilder().addHeader(ETAG, token).build();
                }
                return chain.proceed(request);
            }
        });

        // Retrofit requires the base URL to end with a slash; a new Gson, client and Retrofit
        // builder are made on every call.
        return new Retrofit.Builder()
                .baseUrl("https://client.example/android/v1/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build());
    }

    /**
     * True only when a login entity exists and its token is neither null nor empty.
     */
    public static boolean haveToken() {
        return MyApplication.entity != null && !TextUtils.isEmpty(MyApplication.entity.getToken());
    }

    /**
     * observeOn(main) comes before the three handlers, so they can open dialogs and start
     * activities; the returned chain does nothing until the caller subscribes.
     */
    public static <T> Observable<T> prepare(@NonNull Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(doNext())
                .doOnError(doError())
                .doFinally(doFinally());
    }

    @NonNull
    public static <T> Consumer<T> doNext() {
        return new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                Log.e(TAG, "net_success: " + t);

                // Only InternetModel results with status 0 are checked, and only codes -5 and -6
                // act (Integer.MIN_VALUE is skipped); the value itself continues downstream
                // unchanged.
                if (t instanceof InternetModel) {
                    InternetModel model = (InternetModel) t;
                    if (model.getStatus() == 0) {
                        int code = model.getCode();
                        if (code != Integer.MIN_VALUE) {
                            switch (code) {
                                case -5://清除登录信息，跳转到登录页面
                                    // Stored login data except mobile and password is deleted and
                                    // the session cleared, then the login screen is started from
                                    // the current top activity before the activity stack is
                                    // cleared.
                                    LoginSPUtils.deleteLoginMsgExceptMobileAndPassword();
                                    SessionHelper.clearSession();
                                    LoginActivity.actionStart(ActivityController.getLastActivity());
                                    ActivityController.removeAll();
                                    break;
                                case -6://弹窗提示用户
                                    Activity activity = ActivityController.getLastActivity();
                                    // The dialog appears only when the top activity is a
                                    // BaseActivity; otherwise the message is dropped.
                                    if (activity instanceof BaseActivity) {
                                        DialogHelper.showDialog(activity, model.getMsg());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }


                }
            }
        };
    }

    @NonNull
    public static Consumer<Throwable> doError() {
        return doError(MyApplication.getInstance().getString(R.string.net_error_tip));
    }

    @NonNull
    public static Action doFinally() {
        // doFinally runs once after completion, error or disposal, so the loading indicator is
        // hidden in each of those outcomes.
        return LoadingHelper::hideLoadingProgress;
    }

    @SuppressLint("CheckResult")
    @NonNull
    public static Consumer<Throwable> doError(final String errorTip) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                Log.e(TAG, "net_error: " + t);
                // Only an HttpException carries a response whose URL is recorded here; I/O
                // failures were already recorded by the client interceptor, so they are not logged
                // twice.
                if (t instanceof HttpException) {
                    ErrorLogUtils.saveNetworkErrorLog(((HttpException) t).response().raw().request().url().toString(), t);
                }
                t.printStackTrace();
                // The toast is posted through the completion of an empty Observable observed on
                // the main thread, so it shows even when this consumer runs on another scheduler;
                // the error still reaches the subscriber, since doOnError does not consume it.
                Observable.empty()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer(), new Action() {
                            @Override
                            public void run() throws Exception {
                                Toast.makeText(MyApplication.getInstance(), errorTip, Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        };
    }
}
