/*
 * Turns a GIF decoder into a bitmap resource by taking its next frame, so each decode advances the
 * decoder one frame and ignores width and height. The frame is wrapped with the shared bitmap
 * pool.
 */
package ad.core2;

import android.graphics.Bitmap;

import cj.mobile.download.GifDecoder;

public class GifFrameDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    public final BitmapPool2 bitmapPool;

    public GifFrameDecoder(BitmapPool2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public String getId() {
        return "GifFrameResourceDecoder" + ".com.youku.insightvision.sdk.openadsdk.image.glide.load.resource.gif";
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height) {
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }
}
