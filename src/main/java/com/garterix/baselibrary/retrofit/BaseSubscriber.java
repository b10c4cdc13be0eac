package com.garterix.baselibrary.retrofit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one request: a failure of the request itself arrives as an {@link ApiException}
 * (401 included, which signs the driver out).
 */
public abstract class BaseSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onHttpError(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    public abstract void onHttpError(ApiException ex);
}
