/*
 * Stand-in for RxBus2's RxBusSenderBuilder: sends one event on RxBus, with or without a key.
 */
package com.michaelflisar.rxbus2;

public class RxBusSenderBuilder {

    private Integer mKey;

    /** Sends the event to the subscribers of this key only. */
    public RxBusSenderBuilder withKey(Integer key) {
        mKey = key;
        return this;
    }

    /** Sends the event; subscribers without keys get it only when no key was given. */
    public void send(Object event) {
        RxBus.post(mKey, event);
    }
}
