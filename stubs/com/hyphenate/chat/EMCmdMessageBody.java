// Stand-in for the Easemob IM SDK's com.hyphenate.chat.EMCmdMessageBody.
package com.hyphenate.chat;

/** A command message body: one action string. */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
