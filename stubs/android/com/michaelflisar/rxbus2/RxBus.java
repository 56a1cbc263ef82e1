/*
 * Stand-in for RxBus2's RxBus: a process-wide event bus on an RxJava 2 processor. Each event is
 * sent with or without a key; RxBusBuilder turns the bus into a Flowable of one class of events
 * (of some keys). Events reach the subscribers on the thread that sends them.
 */
package com.michaelflisar.rxbus2;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {

    /** An event on the bus: the object sent and its key (null when sent without one). */
    static final class Event {
        final Integer key;
        final Object value;

        Event(Integer key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    private static final FlowableProcessor<Event> BUS = PublishProcessor.<Event>create().toSerialized();

    /** Starts sending an event. */
    public static RxBusSenderBuilder get() {
        return new RxBusSenderBuilder();
    }

    static void post(Integer key, Object value) {
        BUS.onNext(new Event(key, value));
    }

    /** Every event sent from now on. */
    static Flowable<Event> events() {
        return BUS;
    }
}
