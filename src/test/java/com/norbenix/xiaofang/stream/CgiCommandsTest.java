/*
 * Checks that CgiCommands puts its four constructor strings into the live stream line as loginuse,
 * loginpas, user and pwd, in that order.
 */
package com.norbenix.xiaofang.stream;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CgiCommandsTest {

    @Test
    public void liveStreamLineCarriesTheLogin() {
        CgiCommands commands = new CgiCommands("u", "p", "u2", "p2");
        assertEquals("GET /livestream.cgi?streamid=10&res=3&loginuse=u&loginpas=p&user=u2&pwd=p2",
                commands.getLiveStream());
    }
}
