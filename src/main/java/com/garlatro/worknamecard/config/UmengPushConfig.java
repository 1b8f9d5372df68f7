/*
 * Sets up push messaging with the Umeng SDK and handles custom push payloads. init stores the
 * static PushAgent that the later setup steps use, then registers vendor ROM channels. The
 * registration callback stores the device token and uploads it when it changes. The message
 * handler parses each custom payload into a PushModel and chooses what to do from the app's
 * foreground state and the message type: save it, open a dialog, mark it handled, or post a
 * notification that forwards the model to UmengPushBroadcastReceiver when tapped.
 */
package com.garlatro.worknamecard.config;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlatro.utils.ActivityController;
import com.garlatro.utils.AppUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.DialogActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.push.RomPushActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.track.WhoSawDetailActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.broadcast.receiver.UmengPushBroadcastReceiver;
import com.garlatro.worknamecard.https.Network;
import com.garlatro.worknamecard.https.api.LoginApi;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.sp.LoginSPUtils;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.garlatro.worknamecard.test.PushNotificationClickHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushConfig {
    private static final String TAG = "UmengPushConfig";
    private static PushAgent mPushAgent;
    private static final String CHANNEL_ID = "push";

    /**
     * Must run before any other method here. It assigns mPushAgent, which the following setup
     * calls dereference, and UMConfigure.init runs before the agent is fetched and configured.
     */
    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        mPushAgent = PushAgent.getInstance(context);
        setDebugMode();
        setNotificationOnForeground();
        register();
        setMessageHandler();
        setNotificationClickHandler();
        HuaWeiInit(context);
        MiPushInit(context);
        MeizuPushInit(context);
    }

    private static void setDebugMode() {
        //关闭SDK运行日志
        UMConfigure.setLogEnabled(false);
    }

    private static void setNotificationOnForeground() {
        //允许在应用处于前台时弹出通知
        mPushAgent.setNotificaitonOnForeground(true);
    }

    //获取device_token
    private static void register() {
        // Callbacks arrive asynchronously after init returns, so MyApplication.device stays unset
        // until onSuccess runs.
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // The token gets a "V2:" prefix when RomPushActivity reports a ROM push channel.
                // The prefixed form is what gets compared, uploaded and saved.
                if (RomPushActivity.haveRomPushChannel(MyApplication.getInstance())) {
                    deviceToken = "V2:" + deviceToken;
                }

                Log.e(TAG, "onSuccess: deviceToken=" + deviceToken);
                MyApplication.device = deviceToken;

                // The token is uploaded only when it differs from the saved one and a login token
                // exists. The call runs on the IO scheduler; its result and errors are discarded.
                if (!deviceToken.equals(LoginSPUtils.getDevice())) {
                    //如果device_token改变，则向服务器更新device_token
                    if (Network.haveToken()) {
                        LoginApi.updateDevice(deviceToken)
                                .subscribeOn(Schedulers.io())
                                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                    }
                }
                // Saved on every success, including when no upload happened for lack of a login
                // token, so the next registration compares against this value.
                LoginSPUtils.saveDevice(MyApplication.device);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.e(TAG, "onUIFailure: s=" + errorCode + "  ,s1=" + errorMessage);
            }
        });
    }

    private static void setMessageHandler() {
        // getNotification only delegates to the SDK. The custom behavior is in
        // dealWithCustomMessage, which handles custom (non-notification) payloads.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }

            //自定义消息
            @Override
            public void dealWithCustomMessage(Context context, final UMessage msg) {
                // Gson reads only fields marked with @Expose from msg.custom.
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                Log.e(TAG, "0: isRunningForeground=" + AppUtils.isRunningForeground());
                Log.e(TAG, "dealWithCustomMessage: msg.custom=" + msg.custom);
                final PushModel append = gson.fromJson(msg.custom, PushModel.class);
                // Reports the message id with code 2 before the type filter, so messages that get
                // dropped are reported as well.
                UmengPushBroadcastReceiver.postMsgId(2, append.getMsgId());
                //首先判断是不是PushModel.types中的消息
                if (!PushModel.types.contains(append.getType())) {
                    return;
                }
                // The builder is made for every accepted message but is used only in the branches
                // that post a notification.
                final NotificationCompat.Builder notificationBuilder = getNotificationBuilder(context, msg);
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(context.NOTIFICATION_SERVICE);
                // Tapping the notification goes to UmengPushBroadcastReceiver with the parsed
                // model under the extra it reads (PUSH_MODEL).
                Intent forwardIntent = new Intent(context, UmengPushBroadcastReceiver.class);
                forwardIntent.putExtra(UmengPushBroadcastReceiver.PUSH_MODEL, append);

                // In the foreground, the app acts on the message directly. In the background, it
                // always posts a notification and leaves handling to the tap.
                if (AppUtils.isRunningForeground()) {
                    // With no MyApplication.entity set, the model is kept in sPushModel and its
                    // raw JSON is stored through saveMsg, and nothing is shown yet.
                    if (MyApplication.entity == null) {
                        //当app在前台并且MyApplication.entity为空时保存推送消息msg
                        MyApplication.sPushModel = append;
                        saveMsg(append, msg.getRaw().toString());
                    } else {
                        // Types 5 and 6 still get a notification even in the foreground. All other
                        // types are handled in-app below.
                        if (append.getType() != 5 && append.getType() != 6) {
                            Activity lastActivity = ActivityController.getLastActivity();
                            boolean handled = false;
                            // && binds tighter than ||, so each instanceof test is paired with its
                            // own id check. The condition holds when the top activity is one of
                            // the three detail screens already showing this model's id.
                            if (lastActivity instanceof FormDetailActivity
                                    && (((FormDetailActivity) lastActivity).getId() == append.getId())
                                    || lastActivity instanceof CustomerTrackDetailActivity
                                    && (((CustomerTrackDetailActivity) lastActivity).getId() == append.getId())
                                    || lastActivity instanceof WhoSawDetailActivity
                                    && (((WhoSawDetailActivity) lastActivity).getId() == append.getId())) {
                                handled = true;
                                // The user is already viewing this item, so the message is
                                // reported with code 3 and no dialog opens.
                                UmengPushBroadcastReceiver.postMsgId(3, append.getMsgId());
                            }
                            if (!handled) {
                                // FLAG_ACTIVITY_NEW_TASK is passed because the handler's context
                                // need not be an Activity, and starting an activity from a
                                // non-Activity context requires it.
                                DialogActivity.actionStart(context, Intent.FLAG_ACTIVITY_NEW_TASK, append);

                                //类型1弹出对话框即视为处理
                                if (append.getType() == 1) {
                                    UmengPushBroadcastReceiver.postMsgId(3, append.getMsgId());
                                }
                            }
                            // The message id is recorded as handled on every path of this branch,
                            // whether a dialog opened or the screen already matched.
                            PushSPUtils.saveHandledMsgId(append.getMsgId());
                        } else {
                            // Uses the truncated current time as the request code with
                            // FLAG_ONE_SHOT, so each notification gets its own PendingIntent
                            // carrying its own model. The notification id is msgId, so a repeat of
                            // the same msgId replaces the earlier one.
                            notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context,
                                    (int) System.currentTimeMillis(), forwardIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));//使用一次之后失效
                            notificationManager.notify(append.getMsgId(), notificationBuilder.build());
                        }
                    }
                } else {
                    // A type outside 1 to 6 matches no case here and nothing is shown.
                    switch (append.getType()) {
                        case 2:
                        case 3:
                        case 4:
                            notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context,
                                    (int) System.currentTimeMillis(), forwardIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));//使用一次之后失效
                            notificationManager.notify(append.getMsgId(), notificationBuilder.build());
                            break;
                        case 1:
                            // Request code 0 with FLAG_UPDATE_CURRENT makes all type-1
                            // notifications share one PendingIntent whose extras are overwritten.
                            // Tapping an older type-1 notification therefore delivers the newest
                            // type-1 model.
                            notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context, 0, forwardIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)); //覆盖
                            notificationManager.notify(append.getMsgId(), notificationBuilder.build());

                            break;
                        case 5:
                        case 6:
                            notificationBuilder.setContentIntent(PendingIntent.getBroadcast(context,
                                    (int) System.currentTimeMillis(), forwardIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));//使用一次之后失效
                            notificationManager.notify(append.getMsgId(), notificationBuilder.build());
                            break;
                    }
                }
            }

            //自定义通知栏样式
            private NotificationCompat.Builder getNotificationBuilder(Context context, UMessage msg) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Android 8+ shows no notification without its channel (creating it again is a no-op).
                    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                            new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                }
                // getLargeIcon comes from UmengMessageHandler. The delete intent sends
                // dismiss=true to UmengPushBroadcastReceiver when the notification is swiped away.
                // Auto-cancel removes the notification after a tap.
                return new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentTitle(msg.title)
                        .setContentText(msg.text)
                        .setSmallIcon(R.drawable.icon)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setLargeIcon(getLargeIcon(MyApplication.getInstance(), msg))
                        .setTicker(msg.ticker)
                        .setDeleteIntent(PendingIntent.getBroadcast(context,
                                (int) System.currentTimeMillis(),
                                new Intent(context, UmengPushBroadcastReceiver.class)
                                        .putExtra("dismiss", true), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .setAutoCancel(true);
            }
        };

        // Replaces the SDK's default message handling with the handler above.
        mPushAgent.setMessageHandler(messageHandler);
    }

    private static void setNotificationClickHandler() {
        // Taps on notifications that the SDK itself displays go to PushNotificationClickHandler,
        // not to the broadcast receiver used above.
        mPushAgent.setNotificationClickHandler(new PushNotificationClickHandler());
    }

    /**
     * Each vendor register call sets up delivery through that ROM's own push channel alongside the
     * Umeng channel.
     */
    private static void HuaWeiInit(Context context) {
        HuaWeiRegister.register(context);
    }

    private static void MiPushInit(Context context) {
        MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");

    }

    private static void MeizuPushInit(Context context) {
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
    }

    private static void saveMsg(PushModel append, String rawJson) {
        // getInstance chooses a store by message type. When it returns null, the message is not
        // saved. The JSON is stored at index 0 under the model's id.
        PushSPUtils instance = PushSPUtils.getInstance(append.getType());
        if (instance != null) {
            instance.savePushJson(0, append.getId(), rawJson);
        }
    }
}
