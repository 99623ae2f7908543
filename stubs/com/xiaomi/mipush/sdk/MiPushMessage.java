// Stand-in for the Mi push SDK's com.xiaomi.mipush.sdk.MiPushMessage.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A Mi push message; it travels in intent extras, hence Serializable. */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    /** The message payload as sent by the app server. */
    public String getContent() {
        return content;
    }
}
