// Stand-in for the Hyphenate chat SDK (not served): client options passed to EMClient.init; kept, not acted on.
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean accept) {
        acceptInvitationAlways = accept;
    }
}
