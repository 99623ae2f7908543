/*
 * Contract for image loading: one call that takes what to load and where to report the result;
 * DefaultImageLoader answers on the main thread.
 */
package com.talnobex.insightvision.openadsdk.image;

import com.talnobex.insightvision.openadsdk.image.util.ImageConfig;

/**
 * Loads an ad image; the host app may install its own loader in InsightProxy.
 */
public interface IImageLoader {
    void load(ImageConfig config, IImageCallBack callBack);
}
