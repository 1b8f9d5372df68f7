/*
 * Base fragment that installs a toolbar with an up arrow once the host activity exists, and lets
 * the main fragment consume a pending push message to open its detail screen. It turns resume,
 * pause, hide and user-visible-hint changes into one visibility callback. That callback reports
 * page start and end to the analytics agent under the subclass's name, then calls the isShowing
 * and isHiding hooks that subclasses override.
 */
package com.garlatro.worknamecard.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garlatro.utils.LogUtils;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.form.FormDetailActivity;
import com.garlatro.worknamecard.activity.track.CustomerTrackDetailActivity;
import com.garlatro.worknamecard.activity.track.WhoSawDetailActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.model.gson.PushModel;
import com.garlatro.worknamecard.sp.PushSPUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {

    /**
     * Runtime simple class name, so each subclass logs and reports analytics pages under its own
     * name.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because findViewById needs getView, which only exists
        // after onCreateView.
        initToolbar();
        if (MyApplication.sPushModel != null) {
            LogUtils.e(TAG, "onActivityCreated: pushModel=" + MyApplication
                .sPushModel);
            // Only a MainFragment consumes the push: types 2, 3 and 4 open form detail, customer
            // track detail and who-saw detail; any other type, or any other fragment, leaves the
            // message pending.
            if (MyApplication.sPushModel.getType() == 2
                && this instanceof MainFragment) {
                PushModel pushModel = MyApplication.sPushModel;
                // Clearing the static field before launching means a later onActivityCreated won't
                // open the same screen a second time.
                MyApplication.sPushModel = null;
                PushSPUtils.saveHandledMsgId(pushModel.getMsgId());
                FormDetailActivity.actionStart(getActivity(), pushModel.getId(),
                                               null);
            } else if (MyApplication.sPushModel.getType() == 3
                       && this instanceof MainFragment) {
                PushModel pushModel = MyApplication.sPushModel;
                MyApplication.sPushModel = null;
                PushSPUtils.saveHandledMsgId(pushModel.getMsgId());
                CustomerTrackDetailActivity.Starter.getInstance()
                                                   .start(getActivity(),
                                                          pushModel.getId());
            } else if (MyApplication.sPushModel.getType() == 4
                       && this instanceof MainFragment) {
                PushModel pushModel = MyApplication.sPushModel;
                MyApplication.sPushModel = null;
                PushSPUtils.saveHandledMsgId(pushModel.getMsgId());
                WhoSawDetailActivity.actionStart(getActivity(),
                                                 pushModel.getId());
            }
        }
    }

    /**
     * Acts only when the layout has R.id.toolbar and the host is an AppCompatActivity; otherwise
     * it silently does nothing.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity)
                    activity;
                appCompatActivity.setSupportActionBar(toolbar);
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    /**
     * Returns null before onCreateView or after the view is destroyed; the unchecked cast means a
     * wrong view type fails with ClassCastException where the caller assigns it.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return (T) getView().findViewById(id);
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while not visible to the user, such as an off-screen pager page, is
        // not reported as shown.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true);
        }
    }

    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(TAG);
            isShowing();
            LogUtils.e("UmengPageTrack", TAG + " - display - ");
        } else {
            MobclickAgent.onPageEnd(TAG);
            isHiding();
            LogUtils.e("UmengPageTrack", TAG + " - hidden - ");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false);
        }
    }

    /**
     * Maps show and hide onto the visible hint so both go through the same reporting path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setUserVisibleHint(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports only while resumed; before that, onResume reads the stored hint. Example: hint
        // set true while paused reports nothing, then the next onResume reports the page start
        // once.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser);
        }
    }


    /**
     * Empty by default; subclasses override these to react to becoming visible or hidden.
     */
    public void isShowing() {}

    public void isHiding() {}
}
