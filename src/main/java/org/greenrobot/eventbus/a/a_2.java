package org.greenrobot.eventbus.a;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * Instances expose a class, an array of SubscriberMethod, and another a_2.
 */
public interface a_2 {
    Class<?> Pe();

    SubscriberMethod[] Pf();

    a_2 Pg();
}
