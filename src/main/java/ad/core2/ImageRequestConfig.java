/*
 * Bundles one image request: an ImageCache, an ImageFetcher and the ImageTarget, plus a Handler on
 * the main Looper. The handler is built with each instance, so it must be constructed where the
 * main Looper exists.
 */
package ad.core2;

import android.os.Handler;
import android.os.Looper;

import com.talnobex.insightvision.openadsdk.image.loader.target.ImageTarget;

public final class ImageRequestConfig {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ImageCache loader;
    public final ImageFetcher cache;
    public final ImageTarget target;

    public ImageRequestConfig(ImageCache loader, ImageFetcher cache, ImageTarget target) {
        this.loader = loader;
        this.cache = cache;
        this.target = target;
    }
}
