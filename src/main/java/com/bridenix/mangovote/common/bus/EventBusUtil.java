/*
 * Routes subscriber registration and EventMessage posting through the process-wide default
 * EventBus, so every caller shares one bus.
 */
package com.bridenix.mangovote.common.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method passes its argument unchanged to a different method of EventBus.getDefault().
 */
public class EventBusUtil {

    public static void register(Object event) {
        EventBus.getDefault().register(event);
    }

    public static void unregister(Object event) {
        EventBus.getDefault().unregister(event);
    }

    public static void postMessage(EventMessage eventMessage) {
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * Sticky posts are also kept by EventBus, so subscribers that register later still receive the
     * latest one.
     */
    public static void postMessageSticky(EventMessage eventMessage) {
        EventBus.getDefault().postSticky(eventMessage);
    }
}
