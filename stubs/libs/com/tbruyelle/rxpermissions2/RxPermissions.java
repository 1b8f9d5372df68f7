// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2), written from the app's
// calls: asks the system through a headless support Fragment of the activity and emits one
// Permission per name from the system's answer.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

/** The activity must be a FragmentActivity (every caller passes an AppCompat activity). */
public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Granted names emit at once; the others after the system dialog, in the order given. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Permission> granted = new ArrayList<>();
                List<String> ask = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED) {
                        granted.add(new Permission(name, true, false));
                    } else {
                        ask.add(name);
                    }
                }
                // Every granted name is emitted before any asked one, so mixed input comes out
                // reordered, while the library joins one result per name in the given order; an
                // empty array here just completes, where the library throws
                // IllegalArgumentException.
                Observable<Permission> now = Observable.fromIterable(granted);
                if (ask.isEmpty()) {
                    return now;
                }
                return now.concatWith(fragment().request(ask.toArray(new String[0])));
            }
        });
    }

    private RequestFragment fragment() {
        FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment that receives the system's answers. */
    public static class RequestFragment extends Fragment {
        private final SparseArray<ObservableEmitter<Permission>> mPending = new SparseArray<>();
        private int mNextCode = 1;

        Observable<Permission> request(final String[] names) {
            return Observable.create(new ObservableOnSubscribe<Permission>() {
                @Override
                public void subscribe(ObservableEmitter<Permission> emitter) {
                    int code = mNextCode++ & 0xff;
                    mPending.put(code, emitter);
                    requestPermissions(names, code);
                }
            });
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ObservableEmitter<Permission> emitter = mPending.get(requestCode);
            if (emitter == null) {
                return;
            }
            mPending.remove(requestCode);
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted,
                        !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
        }
    }
}
