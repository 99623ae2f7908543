/*
 * Callback with two hooks: a free-text message, and an event name paired with a key.
 */
package com.torrotra.sdk;

public interface ReportCallback {
    void onMessage(String message);
    void onEvent(String event, String key);
}
