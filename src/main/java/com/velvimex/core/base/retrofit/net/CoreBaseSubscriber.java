/*
 * Base observer for raw request results that leaves subscription and completion empty, so
 * subclasses only write onNext and onError.
 */
package com.velvimex.core.base.retrofit.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果的订阅者: 子类实现 onNext 和 onError, 订阅和完成默认不处理
 */
public abstract class CoreBaseSubscriber<T> implements Observer<T> {

    /**
     * The Disposable is not kept, so a request started through this subscriber cannot be cancelled
     * from here.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
