/*
 * Fragment base that gathers RxJava subscriptions into one composite created in onCreate and
 * disposed in onDestroy, so each subscription a subclass registers with addDisposable is cancelled
 * with the fragment.
 */
package com.garlatro.worknamecard.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseRxFragment extends BaseFragment {

    private CompositeDisposable mDisposable;

    /**
     * Valid only between onCreate and onDestroy; outside that span the field is null and this
     * throws NullPointerException.
     */
    public void addDisposable(Disposable object) {
        this.mDisposable.add(object);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
        mDisposable = null;
    }
}
