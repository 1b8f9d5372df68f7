package com.garlatro.worknamecard.https;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求构建者
 */
public class ObservableBuilder<T> {
    private static final String TAG = "ObservableBuilder";

    private Observable<T> mObservable;//被设置的Observable
    private Consumer<Disposable> mOnSubscribe;//这里调用doOnSubscribe
    private Consumer<T> mOnNext;//这里调用订阅的 onNext
    private Consumer<Throwable> mOnError;//这里调用订阅的 onError
    private Action mOnFinally;//这里调用 doFinally

    private Scheduler mObserveOn;//设置 执行 订阅 的 线程
    private Scheduler doOnSubscribeSchedulers;

    private ObservableBuilder() {
    }

    /**
     * 请求一个Observable 获取其 Builder对象
     */
    public static <T> ObservableBuilder<T> create(Observable<T> o) {
        // The builder starts with Network's default callbacks; setters replace them one by one.
        ObservableBuilder<T> builder = new ObservableBuilder<>();
        builder.mObservable = o;
        builder.initData();
        return builder;
    }

    /**
     * 默认代码参数初始化
     */
    private void initData() {
        // The default subscribe hook does nothing.
        mOnSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        };
        mOnNext = Network.doNext();
        mOnError = Network.doError();
        mOnFinally = Network.doFinally();
        // Both the observer thread and the doOnSubscribe thread default to the main thread.
        mObserveOn = doOnSubscribeSchedulers = AndroidSchedulers.mainThread();
    }

    /**
     * @param scheduler 执行 订阅 的线程
     */
    public ObservableBuilder<T> observeOn(@NonNull Scheduler scheduler) {
        // Also the thread of the callbacks passed to this builder.
        mObserveOn = scheduler;
        return this;
    }

    public ObservableBuilder<T> doOnNext(@NonNull Consumer<T> consumer) {
        mOnNext = consumer;
        return this;
    }

    public ObservableBuilder<T> doOnError(@NonNull Consumer<Throwable> consumer) {
        mOnError = consumer;
        return this;
    }

    public ObservableBuilder<T> doOnFinally(@NonNull Action action) {
        mOnFinally = action;
        return this;
    }

    /**
     * The hook and its thread are set together, because build needs both.
     */
    public ObservableBuilder<T> doOnSubscribe(@NonNull Consumer<Disposable> disposableConsumer, @NonNull Scheduler s) {
        mOnSubscribe = disposableConsumer;
        doOnSubscribeSchedulers = s;
        return this;
    }

    /**
     * The first subscribeOn(io) is nearest the source, so the request runs on io. The second one
     * only decides where mOnSubscribe runs. As in Network.prepare, doOnNext, doOnError and
     * doFinally run on mObserveOn (the main thread by default: they open dialogs).
     */
    public Observable<T> build() {
        return mObservable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(mOnSubscribe)
                .subscribeOn(doOnSubscribeSchedulers)
                .observeOn(mObserveOn)
                .doOnNext(mOnNext)
                .doOnError(mOnError)
                .doFinally(mOnFinally);
    }

}
