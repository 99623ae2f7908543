/*
 * Creates an Android NotificationChannelGroup from an id and a display name through one static
 * method.
 */
package com.talralin.flutterlocalnotifications;

import android.app.NotificationChannelGroup;

public final class ChannelGroupFactory {

    public static NotificationChannelGroup createChannelGroup(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
