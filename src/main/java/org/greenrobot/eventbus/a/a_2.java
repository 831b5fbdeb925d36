package org.greenrobot.eventbus.a;

import org.greenrobot.eventbus.l;

/**
 * Instances expose a class, an array of l, and another a_2.
 */
public interface a_2 {
    Class<?> Pe();

    l[] Pf();

    a_2 Pg();
}
