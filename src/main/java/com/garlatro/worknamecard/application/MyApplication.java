/*
 * Sets up the process at start: SDK and helper initialization, lifecycle observers, and static
 * state that other classes read. The static initializer registers the default refresh header and
 * footer for SmartRefreshLayout. onCreate initializes helpers, records the instance and version
 * name, initializes MobSDK, loads the stored device id and sets up push, then registers activity
 * and process lifecycle listeners and the screen observer. getProxy lazily builds one video cache
 * proxy per application object, and isAdmin reads the shared entity.
 */
package com.garlatro.worknamecard.application;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.gson.GsonBuilder;
import com.mob.MobSDK;
import com.garlatro.utils.LogUtils;
import com.garlatro.utils.Utils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.callback.MyActivityLifecycleCallbacks;
import com.garlatro.worknamecard.config.UmengPushConfig;
import com.garlatro.worknamecard.listener.AppLifecycleListener;
import com.garlatro.worknamecard.model.gson.Entity;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.service.ScreenObserverService;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import com.garlatro.worknamecard.view.MyClassicsHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    public static String versionName;
    /**
     * Stays "none" unless a non-empty device value is stored when initData runs.
     */
    public static String device = "none";
    public static PushModel sPushModel;
    /**
     * Read by isAdmin and TeamRecyclerAdapter; this class never assigns it, so it is null until
     * set from elsewhere.
     */
    public static Entity entity;

    /**
     * Set in onCreate, so getInstance returns null before then.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    static {

        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout built later
        // gets these defaults unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Header with a transparent background and normal_text as accent color,
                // translating together with the content.
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.normal_text);
                return new MyClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }


    private HttpProxyCacheServer proxy;
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        // Builds the proxy on the first call and returns the same one afterwards; the context's
        // application context must be a MyApplication or the cast throws.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }
    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }


    public static boolean isAdmin(){
        try {
            // Any adminBranchId other than -1 counts as admin; any exception, such as entity or
            // personal being null, yields false.
            return MyApplication.entity.getPersonal().getAdminBranchId() != -1;
        } catch (Exception e) {
            return false;
        }

    }



    public Entity debugEntity() {
        // Only the Entity fields annotated with @Expose are filled from this JSON; the others keep
        // their defaults.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .fromJson("{\"token\":\"YOUR_DEBUG_TOKEN\",\"user\":{\"id\":3,\"name\":\"138****000\",\"country\":86," +
                        "\"timezone\":4,\"device\":\"none\",\"team_num\":3},\"personal\":{\"id\":85902,\"wechat_app_id\":4," +
                        "\"branch_id\":0,\"role\":\"业务经理\",\"name\":\"张三\",\"avatar\":" +
                        "\"http:\\/\\/cdn.example\\/themes\\/demo\\/avatar\\/19.jpg\",\"mobile_phone\":13800000000," +
                        "\"template\":\"personal_left_menu1\",\"img_wechat\":\"http:\\/\\/img.card.example\\/demo\\/s\\/sample.jpg\"," +
                        "\"email\":\"\",\"url\":\"\",\"qq\":\"\",\"wechat\":\"\",\"summary\":\"\"," +
                        "\"slogan\":\"提升生活的品质，创造你我的魅力\",\"wechat_share\":\"\",\"add_date\":1499421817," +
                        "\"wechat_openid\":null,\"login_id\":12857,\"home\":\"https:\\/\\/card.example\\/demo\\/p-85902.html\",\"bg_id\":-1}," +
                        "\"status\":1,\"company\":{\"id\":4888728,\"domain\":\"demo\",\"name\":\"示例地板（测试）\"," +
                        "\"address\":\"示例省示例市示例路1号\",\"vip_level\":2,\"description\":\"用地板，选示例\",\"region\":0}," +
                        "\"app\":{\"title\":\"示例名片\",\"version\":1.4,\"mode\":1,\"desc\":\"我正在使用示例名片，挺不错的应用，你也来试试吧，点击下载APP\"," +
                        "\"url\":\"http:\\/\\/www.card.example\\/download\\/?p=2\",\"icon\":\"http:\\/\\/www.card.example\\/download\\/icons\\/default-108.png\"}," +
                        "\"host\":{\"1\":\"http:\\/\\/img.card.example\",\"2\":\"http:\\/\\/cdn.example\"," +
                        "\"3\":\"http:\\/\\/pic5.card.example\"},\"time\":1513821505}", Entity.class);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        LogUtils.init(this);
        instance = this;

        try {
            // versionName stays null if the package lookup fails.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        MobSDK.init(this, "YOUR_MOB_APP_KEY",
                "YOUR_MOB_APP_SECRET");

        // The stored device id is loaded before push setup runs.
        initData();
        UmengPushConfig.init(this);

        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener());
        ScreenObserverService.observe(this);

        LogUtils.isDebug();


    }




    private void initData() {
        // A null or empty stored value keeps the default "none".
        if (!TextUtils.isEmpty(LoginSPUtils.getDevice())) {
            device = LoginSPUtils.getDevice();
        }
        Log.e(TAG, "initData: application.device=" + device);
    }

}
