/*
 * Stand-in for RxBus2's RxBusBuilder: builds the Flowable of the events of one class sent on
 * RxBus after subscribing, either those sent without a key or those sent with one of the keys.
 */
package com.michaelflisar.rxbus2;

import io.reactivex.Flowable;

import java.util.HashSet;
import java.util.Set;

public class RxBusBuilder<T> {

    private final Class<T> mEventClass;
    private final Set<Integer> mKeys = new HashSet<>();

    private RxBusBuilder(Class<T> eventClass) {
        mEventClass = eventClass;
    }

    public static <T> RxBusBuilder<T> create(Class<T> eventClass) {
        return new RxBusBuilder<>(eventClass);
    }

    /** Limits the Flowable to the events sent with one of these keys. */
    public RxBusBuilder<T> withKey(int... keys) {
        for (int key : keys) mKeys.add(key);
        return this;
    }

    public Flowable<T> build() {
        Set<Integer> keys = new HashSet<>(mKeys);
        Class<T> eventClass = mEventClass;
        return RxBus.events()
                .filter(e -> (keys.isEmpty() ? e.key == null : keys.contains(e.key))
                        && eventClass.isInstance(e.value))
                .map(e -> eventClass.cast(e.value))
                .onBackpressureBuffer();
    }
}
