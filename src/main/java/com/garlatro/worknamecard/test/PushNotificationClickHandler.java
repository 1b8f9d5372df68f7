/*
 * Handles Umeng notification clicks. It parses the message's custom JSON into a PushModel and
 * dispatches on its type, 1 through 6. When the app is running (and, for types 2 to 6, logged in),
 * a handler saves the message id as handled and opens the target screen or passes the model to
 * MainActivity. Otherwise the model is left in the static MyApplication.sPushModel and the app is
 * launched, with no id saved. Unknown types do nothing.
 */
package com.garlatro.worknamecard.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.garlatro.utils.ActivityController;
import com.garlatro.worknamecard.activity.DialogActivity;
import com.garlatro.worknamecard.activity.MainActivity;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.track.WhoSawDetailActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.helper.IntentHelper;
import com.garlatro.worknamecard.helper.PushAppStatusHelper;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class PushNotificationClickHandler extends UmengNotificationClickHandler {
    private static final String TAG = "PushNotificationClickHandler";

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        super.dealWithCustomAction(context, uMessage);
        // Gson returns null for a null custom string, and the overload below then returns at once.
        PushModel pushModel = new GsonBuilder().create().fromJson(uMessage.custom, PushModel.class);
        dealWithCustomAction(context, pushModel);
    }

    /**
     * Public so that an already-parsed model can be dispatched directly.
     */
    public void dealWithCustomAction(Context context, PushModel pushModel) {
        if (pushModel == null) {
            return;
        }
        // A type outside 1 to 6 matches no case, and the click is ignored.
        switch (pushModel.getType()) {
            case 1:
                handleTypeShowDialog(context, pushModel);
                break;
            case 2:
                handleTypeFormDetail(context, pushModel);
                break;
            case 3:
                handleTypeCustomerTrackDetail(context, pushModel);
                break;
            case 4:
                handleTypeWhoSawDetail(context, pushModel);
                break;
            case 5:
                handleTypeFansChatList(context, pushModel);
                break;
            case 6:
                handleTypeFansList(context, pushModel);
                break;
        }
    }

    private void handleTypeShowDialog(Context context, PushModel sPushModel) {
        // Unlike the other types, a dialog push needs only a running app, not a logged-in user.
        if (PushAppStatusHelper.isRunning()){
            DialogActivity.actionStart(context, Intent.FLAG_ACTIVITY_NEW_TASK, sPushModel);
            // The id is saved only on this direct path. The pending path leaves it unsaved.
            PushSPUtils.saveHandledMsgId(sPushModel.getMsgId());
        }else {
            MyApplication.sPushModel = sPushModel;
            IntentHelper.launchApp(context);
        }
    }

    private void handleTypeFormDetail(Context context, PushModel sPushModel) {
        if (PushAppStatusHelper.isLogged() && PushAppStatusHelper.isRunning()){
            PushSPUtils.saveHandledMsgId(sPushModel.getMsgId());
            // If the top activity already shows this same record, the app is only brought forward,
            // so no duplicate screen opens. A different record or screen starts a new detail
            // activity.
            Activity activity = ActivityController.topActivity();
            if (activity != null && activity.getClass() == FormDetailActivity.class
                    && ((FormDetailActivity) activity).getId() == sPushModel.getId()){
                IntentHelper.launchApp(context);
            } else {
                Intent intent = new Intent(context, FormDetailActivity.class);
                intent.putExtra("id", sPushModel.getId());
                // Needed because context may not be an Activity, and Android requires this flag to
                // start an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else{
            // Not logged in or not running: the model waits in the static field shared app-wide,
            // and the app is launched.
            MyApplication.sPushModel = sPushModel;
            IntentHelper.launchApp(context);
        }
    }

    private void handleTypeCustomerTrackDetail(Context context, PushModel sPushModel) {
        if (PushAppStatusHelper.isLogged() && PushAppStatusHelper.isRunning()){
            PushSPUtils.saveHandledMsgId(sPushModel.getMsgId());
            // Same duplicate check as the form case, against CustomerTrackDetailActivity.
            Activity activity = ActivityController.topActivity();
            if (activity != null && activity.getClass() == CustomerTrackDetailActivity.class
                    && ((CustomerTrackDetailActivity) activity).getId() == sPushModel.getId()){
                IntentHelper.launchApp(context);
            } else {
                Intent intent = new Intent(context, CustomerTrackDetailActivity.class);
                intent.putExtra("id", sPushModel.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else{
            MyApplication.sPushModel = sPushModel;
            IntentHelper.launchApp(context);
        }
    }

    private void handleTypeWhoSawDetail(Context context, PushModel sPushModel) {
        if (PushAppStatusHelper.isLogged() && PushAppStatusHelper.isRunning()){
            PushSPUtils.saveHandledMsgId(sPushModel.getMsgId());
            // Same duplicate check again, against WhoSawDetailActivity.
            Activity activity = ActivityController.topActivity();
            if (activity != null && activity.getClass() == WhoSawDetailActivity.class
                    && ((WhoSawDetailActivity) activity).getId() == sPushModel.getId()){
                IntentHelper.launchApp(context);
            } else {
                Intent intent = new Intent(context, WhoSawDetailActivity.class);
                intent.putExtra("id", sPushModel.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }else{
            MyApplication.sPushModel = sPushModel;
            IntentHelper.launchApp(context);
        }
    }

    private void handleTypeFansChatList(Context context, PushModel sPushModel) {
        if (PushAppStatusHelper.isLogged() && PushAppStatusHelper.isRunning()){
            Log.e(TAG, "dealWithCustomMessage: app没有退出，在前台或后台并且已经登录");
            PushSPUtils.saveHandledMsgId(sPushModel.getMsgId());
            // actionStartPrevious is given the last activity, and its result receives the model
            // through hasNewChatMessage.
            MainActivity.actionStartPrevious(ActivityController.getLastActivity()).hasNewChatMessage(sPushModel);
        }else {
            //app没有运行 or app已经退出但仍保留在后台 or 运行但没有登录
            Log.e(TAG, "dealWithCustomMessage: app没有运行 or app已经退出但仍保留在后台 or 运行但没有登录");
            MyApplication.sPushModel = sPushModel;
            IntentHelper.launchApp(context);
        }
    }

    private void handleTypeFansList(Context context, PushModel sPushModel) {
        if (PushAppStatusHelper.isLogged() && PushAppStatusHelper.isRunning()){
            Log.e(TAG, "dealWithCustomMessage: app没有退出，在前台或后台并且已经登录");
            PushSPUtils.saveHandledMsgId(sPushModel.getMsgId());
            // Same flow as the chat case, but the model goes to hasNewFans.
            MainActivity.actionStartPrevious(ActivityController.getLastActivity()).hasNewFans(sPushModel);
        }else {
            //app没有运行 or app已经退出但仍保留在后台 or 运行但没有登录
            Log.e(TAG, "dealWithCustomMessage: app没有运行 or app已经退出但仍保留在后台 or 运行但没有登录");
            MyApplication.sPushModel = sPushModel;
            IntentHelper.launchApp(context);
        }
    }
}
