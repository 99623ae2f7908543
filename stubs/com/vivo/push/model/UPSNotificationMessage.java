// Stand-in for the vivo push SDK's com.vivo.push.model.UPSNotificationMessage.
package com.vivo.push.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A vivo notification message; the app server's custom key/value pairs are its params. */
public class UPSNotificationMessage {
    /**
     * Only params are kept here; vivo's message also has a title, content and id.
     */
    private final Map<String, String> params;

    public UPSNotificationMessage(Map<String, String> params) {
        this.params = Collections.unmodifiableMap(new HashMap<>(params));
    }

    public Map<String, String> getParams() {
        return params;
    }
}
