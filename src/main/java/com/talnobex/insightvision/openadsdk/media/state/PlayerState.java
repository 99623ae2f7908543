/*
 * Constants for player states; the enum itself enforces no order of transitions between them.
 */
package com.talnobex.insightvision.openadsdk.media.state;

/** The ad video player's state. */
public enum PlayerState {
    IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, END, COVERED
}
