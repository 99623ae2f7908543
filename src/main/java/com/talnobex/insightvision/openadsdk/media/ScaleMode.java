/*
 * Two scale choices for video frames; the enum holds no behaviour, and whoever reads it decides
 * how each choice is applied.
 */
package com.talnobex.insightvision.openadsdk.media;

/** How a video frame fills its view. */
public enum ScaleMode {
    CENTER_CROP, FIT_CENTER
}
