/*
 * Receives each command-channel reply as the header's command code plus the payload decoded as
 * text.
 */
package com.norbenix.xiaofang.stream;

public interface CmdListener {
    void onCmd(int type, String message);
}
