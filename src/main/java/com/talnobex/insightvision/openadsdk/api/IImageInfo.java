/*
 * Exposes only the image URL; ImageInfoImpl implements it.
 */
package com.talnobex.insightvision.openadsdk.api;

/** An ad image. */
public interface IImageInfo {
    String getImageUrl();
}
