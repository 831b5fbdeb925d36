// Stand-in for the Hyphenate chat SDK (not served): the app uses no groups, so there are none to load.
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
