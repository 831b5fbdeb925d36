/*
 * Declares one lookup from a subscriber class to an a_2 instance.
 */
package org.greenrobot.eventbus.a;

public interface b_2 {
    a_2 p(Class<?> subscriberClass);
}
