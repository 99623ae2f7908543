/*
 * Two markers bounding a buffering span; the enum carries no data beyond which end it is.
 */
package com.talnobex.insightvision.openadsdk.media.state;

/** Buffering starts or ends. */
public enum BufferingInfo {
    BUFFERING_START, BUFFERING_END
}
