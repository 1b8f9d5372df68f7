/*
 * Polls the track endpoint on a java.util.Timer and broadcasts each fresh page of customer or
 * who-saw entries. startRefresh arms the timer, each tick runs refresh, and the observer stores
 * the returned cursor in mLastTime, replaces one list and broadcasts it; stopRefresh cancels the
 * timer. isRefreshing and mLastTime are shared by the caller's thread, the timer thread and the
 * observer.
 */
package com.garlatro.worknamecard.service;

import android.util.Log;

import com.garlatro.utils.ActivityController;
import com.garlatro.utils.AppUtils;
import com.garlatro.worknamecard.broadcast.TrackBroadcast;
import com.garlatro.worknamecard.https.api.TrackApi;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailData;
import com.garlatro.worknamecard.model.gson.TrackLiveModel;
import com.garlatro.worknamecard.model.gson.WhoSawDetailData;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时刷新Track页面的list数据
 */
public class TrackRefreshTimes {

    private static final String TAG = "TrackRefreshTimes";
    public static final int TYPE_CUSTOMER = 1;
    public static final int TYPE_WHO_SAW = 2;

    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String LIST_TIME = "list_time";

    private ArrayList<CustomerTrackDetailData> customerList = new ArrayList<>();

    private ArrayList<WhoSawDetailData> whoSawList = new ArrayList<>();

    private Timer mTimer;

    private int mType;
    private int mId;
    private int mLastTime = 0;

    private boolean isRefreshing = false;

    public void startRefresh(final int type, final int id, int lastTime) {

        Log.e(TAG, "startTimes: ");

        if (isRefreshing) { //防止重复启动
            return;
        }
        isRefreshing = true;

        mType = type;
        mId = id;
        mLastTime = lastTime;

        // The task reads the field mLastTime, not the lastTime parameter, so each tick sends the
        // cursor that the previous response stored.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                refresh(type, id, mLastTime);
            }
        };

        mTimer = new Timer();
        // The first tick runs at once (delay 0), then every 5 s for TYPE_CUSTOMER and every 20 s
        // for any other type.
        long delay = 5 * 1000;
        if (mType != TYPE_CUSTOMER) {
            delay = 20 * 1000;
        }
        mTimer.scheduleAtFixedRate(timerTask, 0, delay);
    }

    private void refresh(final int type, final int id, int lastTime) {

        Log.e(TAG, "refresh: " );

        // Type 1 is TYPE_CUSTOMER: a zero cursor ends customer polling before any request, so
        // startRefresh(TYPE_CUSTOMER, id, 0) stops on its first, immediate tick.
        if (lastTime == 0 && type == 1) {
            stopRefresh();
            return;
        }

        Observer<TrackLiveModel> observer = new Observer<TrackLiveModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull TrackLiveModel trackLiveModel) {

                Log.e(TAG, "onUIResponse: " );

                if (trackLiveModel.getStatus() == 1) {
                    Log.e("TrackRefreshService", "mLastTime:" + trackLiveModel.getLastTime());

                    mLastTime = trackLiveModel.getLastTime();

                    // Customer entries win, and who-saw entries are used only when the customer
                    // list is null or empty; if both are empty nothing is broadcast, yet the
                    // cursor still advances.
                    if (trackLiveModel.getCustomerData() != null && trackLiveModel.getCustomerData().size() != 0) {
                        addToCustomerList(trackLiveModel.getCustomerData(), id);
                    } else {
                        if (trackLiveModel.getWhoSawData() != null && trackLiveModel.getWhoSawData().size() != 0) {
                            Log.e(TAG, "onUIResponse: 98size=" + trackLiveModel.getWhoSawData().size());
                            addToWhoSawList(trackLiveModel.getWhoSawData(), id);
                        }
                    }

                    // Example: customer polling at cursor 120 receives a last time of 0, so this
                    // page is broadcast and then the timer is cancelled.
                    if (trackLiveModel.getLastTime() == 0 && type == 1) {
                        stopRefresh();
                    }
                } else {
                    // Any status other than 1 ends polling, as does an error.
                    stopRefresh();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                stopRefresh();
            }

            @Override
            public void onComplete() {

            }
        };

        // When the app is in the background or the screen is off, the tick sends nothing but the
        // timer keeps running, so requests resume once both checks pass.
        if(AppUtils.isRunningForeground() && ScreenObserverService.isScreenOn()){
            TrackApi.trackLive(type, id, lastTime).subscribe(observer);
        }
    }

    public void stopRefresh() {

        Log.e(TAG, "stopRefresh: " + this);

        // Clearing the flag lets a later startRefresh arm a new Timer; calling cancel from inside
        // a running task, as refresh does, is allowed and makes that task the last one run.
        isRefreshing = false;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null; // 定时器线程停止
        }
    }

    /**
     * Expects a non-empty list, which onNext guarantees; a trailing entry with id 0 is dropped, so
     * a one-item list holding that entry broadcasts an empty list.
     */
    public void addToCustomerList(List<CustomerTrackDetailData> newList, int id) {
        //最后一条数据id为0时，将其移除
        if (newList.get(newList.size() - 1).getId() == 0) {
            newList.remove(newList.size() - 1);
        }

        // Clearing before addAll makes each page replace the previous one instead of appending to
        // it.
        customerList.clear();
        customerList.addAll(0, newList);

        TrackBroadcast.sendRefreshCustomerTrackBroadcast(ActivityController.getLastActivity().getBaseContext(), id, customerList);
    }

    public void addToWhoSawList(List<WhoSawDetailData> newList, int id) {
        whoSawList.clear();
        whoSawList.addAll(0, newList);

        TrackBroadcast.sendRefreshWhoSawTrackBroadcast(ActivityController.getLastActivity().getBaseContext(), id, whoSawList);
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }
}
