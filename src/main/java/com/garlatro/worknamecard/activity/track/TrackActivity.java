/*
 * Shows one tracking list, chosen by the Type in the launch intent, on a single-page ViewPager,
 * and fills it from one network request. onCreate reads the Type, creates the matching fragment
 * and numeric api type, installs the adapter and then calls getTrackMsg. getTrackMsg shows a
 * spinner and subscribes an observer to TrackApi.trackMy; the observer passes the returned list,
 * or null on error, to whichever fragment mFragment holds at that moment. onResume and onPause
 * bracket the page for analytics.
 */
package com.garlatro.worknamecard.activity.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.garlatro.utils.ResUtils;
import com.garlatro.utils.Toast;
import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.activity.base.BaseRxActivity;
import com.garlatro.worknamecard.application.MyApplication;
import com.garlatro.worknamecard.config.PageConfig;
import com.garlatro.worknamecard.fragment.track.CustomerTrackFragment;
import com.garlatro.worknamecard.fragment.track.WhoSawFragment;
import com.garlatro.worknamecard.helper.LoadingHelper;
import com.garlatro.worknamecard.https.api.TrackApi;
import com.garlatro.worknamecard.model.gson.TrackModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * @see Type
 */
public class TrackActivity extends BaseRxActivity {


    /**
     * Intent extra key; actionStart stores the Type under it and onCreate reads it back.
     */
    private static final String TYPE = "type";
    /**
     * Resolved once, when the class loads, from application resources; it is the only page size
     * ever sent to trackMy.
     */
    private static final int pageSize = MyApplication.getInstance().getResources().getInteger(R.integer.page_size);
    /**
     * Assigned by the switch in onCreate and reassigned by instantiateItem; the observer
     * type-checks it, so a null value or any other fragment type means the response is dropped.
     */
    private Fragment mFragment = null;
    private Type mType;

    /**
     * getPageTitle indexes this by position; with getCount fixed at 1, only index 0 is ever read.
     */
    private String[] titles = {
            ResUtils.getString(R.string.customer_track),
            ResUtils.getString(R.string.who_saw)};

    /**
     * Type is an enum and therefore Serializable, so it can travel as an extra; onCreate reads
     * mType.title without a null check, so the extra must be present.
     */
    public static void actionStart(Context context, Type type) {
        Intent intent = new Intent(context, TrackActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }


    private int page = 1;
    /**
     * 1 for CUSTOMER_TRACK, 2 for WHO_SAW; passed as the first argument of trackMy.
     */
    private int apiType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so it already exists while
        // BaseRxActivity's onCreate runs.
        setContentView(R.layout.activity_track);
        super.onCreate(savedInstanceState);
        mType = (Type) getIntent().getSerializableExtra(TYPE);
        setToolbarTitle(mType.title);

        // Both enum constants are covered, so mFragment is non-null after this switch.
        switch (mType) {
            case CUSTOMER_TRACK:
                mFragment = CustomerTrackFragment.newInstance(null);
                apiType = 1;
                break;
            case WHO_SAW:
                mFragment = WhoSawFragment.newInstance(null);
                apiType = 2;
                break;
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_track);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager has no fragment for this position, so it
                // hands over the instance created in onCreate.
                return mFragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fragment restored by the fragment manager is reused without getItem, so keep
                // whichever instance is actually shown.
                mFragment = (Fragment) super.instantiateItem(container, position);
                return mFragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // Issued once per onCreate, for page 1 only.
        getTrackMsg(apiType, pageSize);
    }


    private void getTrackMsg(int type, final int pageSize) {
        LoadingHelper.makeSpinCircle(this, LoadingHelper.DEFAULT_DIM_AMOUNT).show();
        Observer<TrackModel> callback = new Observer<TrackModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Handing the subscription to addDisposable lets BaseRxActivity track it.
                addDisposable(d);
            }


            @Override
            public void onNext(@NonNull TrackModel model) {
                // A status other than 1 only shows the server message; the lists are still
                // forwarded to the fragment below.
                if (model.getStatus() != 1) {
                    Toast.makeText(TrackActivity.this,
                            model.getMsg(),
                            Toast.LENGTH_SHORT)
                            .show();
                }
                if (mFragment instanceof CustomerTrackFragment) {
                    CustomerTrackFragment fragment = (CustomerTrackFragment) mFragment;
                    fragment.changeDataList(model.getFriendTrackModelList());

                } else if (mFragment instanceof WhoSawFragment) {
                    WhoSawFragment fragment = (WhoSawFragment) mFragment;
                    fragment.changeDataList(model.getWhoSawModelList());
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

                // Posting to the decor view runs the fragment update from the view's message
                // queue, where it passes null instead of a list.
                getWindow()
                        .getDecorView().post(new Runnable() {
                    @Override
                    public void run() {

                        if (mFragment instanceof CustomerTrackFragment) {
                            CustomerTrackFragment fragment = (CustomerTrackFragment) mFragment;
                            fragment.changeDataList(null);
                        } else if (mFragment instanceof WhoSawFragment) {
                            WhoSawFragment fragment = (WhoSawFragment) mFragment;
                            fragment.changeDataList(null);
                        }
                    }

                });
            }

            @Override
            public void onComplete() {

            }
        };

        // The page argument is the literal 1, so each call fetches the first page.
        TrackApi.trackMy(type, 1/*page*/, pageSize)
                .subscribe(callback);

    }


    /**
     * Each constant carries its toolbar title, read from resources when the enum class
     * initialises.
     */
    public enum Type {
        CUSTOMER_TRACK(ResUtils.getString(R.string.customer_track)),
        WHO_SAW(ResUtils.getString(R.string.who_saw));

        public String title;

        Type(String title) {
            this.title = title;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is recorded under PageConfig.Analytics's name, and onPause ends it under the
        // same name.
        MobclickAgent.onPageStart(PageConfig.Analytics.name());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PageConfig.Analytics.name());
    }

}
