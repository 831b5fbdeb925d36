// Stand-in for the Hyphenate chat SDK (not served): keeps the nickname shown in chat push notifications.
package com.hyphenate.chat;

public class EMPushManager {
    private String pushNickname;

    public boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        return true;
    }

    public String getPushNickname() {
        return pushNickname;
    }
}
