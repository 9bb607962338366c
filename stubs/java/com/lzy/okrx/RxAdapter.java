// Replacement for okrx's RxAdapter (OkGo 2 + RxJava 1), written for this project: turns a call
// into an Observable that runs it on the io scheduler each time it is subscribed.
package com.lzy.okrx;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class RxAdapter<T> {

    public static <T> RxAdapter<T> create() {
        return new RxAdapter<>();
    }

    public Observable<T> adapt(Callable<T> call) {
        return Observable.fromCallable(call).subscribeOn(Schedulers.io());
    }
}
