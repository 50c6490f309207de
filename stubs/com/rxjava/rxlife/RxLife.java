// Stand-in for RxLife (RxJava 3): binds an Observable to a LifecycleOwner, observed on the main
// thread and disposed when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public class RxLife {
    /** Use as observable.to(RxLife.toMain(owner)). */
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        // Covers Observable only, whereas RxLife's converter also takes Single, Flowable and the
        // other stream types.
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
