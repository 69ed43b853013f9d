package com.bridenix.mangovote.common.bus;

import org.greenrobot.eventbus.c;

/**
 * Every method passes its argument unchanged to a different method of the object that c.a()
 * returns.
 */
public class EventBusUtil {

    public static void post(Object event) {
        c.a().a(event);
    }

    public static void postSticky(Object event) {
        c.a().c(event);
    }

    public static void postMessage(EventMessage eventMessage) {
        c.a().d(eventMessage);
    }

    public static void postMessageSticky(EventMessage eventMessage) {
        c.a().f(eventMessage);
    }
}
