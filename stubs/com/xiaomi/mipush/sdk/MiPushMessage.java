// Stand-in for the Mi push SDK's com.xiaomi.mipush.sdk.MiPushMessage.
package com.xiaomi.mipush.sdk;

import android.os.Bundle;
import java.io.Serializable;

/** A Mi push message; it travels in intent extras, hence Serializable. */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Only content is kept here; Mi push messages also carry an id, title and extras.
     */
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    /** A message from its bundle form, as the Mi push service hands it to the app's receiver. */
    public static MiPushMessage fromBundle(Bundle bundle) {
        return new MiPushMessage(bundle.getString("content"));
    }

    /** The message payload as sent by the app server. */
    public String getContent() {
        return content;
    }
}
