/*
 * Gives Rx-based screens one CompositeDisposable that lives from onCreate to onDestroy, where all
 * added subscriptions are disposed together.
 */
package com.garlatro.worknamecard.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseRxActivity extends BaseActivity {

    private CompositeDisposable mDisposable;

    /**
     * Valid only between onCreate and onDestroy; outside that window the container is null.
     */
    public void addDisposable(Disposable d) {
        mDisposable.add(d);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
        mDisposable = null;
    }

}
