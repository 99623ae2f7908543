/*
 * Bundles the codecs for loading Bitmaps from input streams. The stream decoder is built with the
 * given ImageFetcher and ImageTarget. The cache-file decoder wraps that same decoder, and separate
 * encoders handle raw streams and decoded bitmaps. Each codec is created once per factory and
 * returned by its getter.
 */
package ad.core2;

import android.graphics.Bitmap;

import com.talnobex.insightvision.openadsdk.image.load.decode.ImageTarget;

import java.io.File;
import java.io.InputStream;

public class StreamBitmapLoaderFactory implements DataDecoder<InputStream, Bitmap> {
    public final StreamEncoder streamEncoder;
    public final StreamBitmapDecoder streamDecoder;
    public final BitmapEncoder bitmapEncoder;
    public final FileStreamDecoder<Bitmap> fileDecoder;

    public StreamBitmapLoaderFactory(ImageFetcher downloader, ImageTarget imageTarget) {
        this.streamEncoder = new StreamEncoder();
        streamDecoder = new StreamBitmapDecoder(downloader, imageTarget);
        bitmapEncoder = new BitmapEncoder();
        // Wrapping streamDecoder means cached files are decoded the same way as source streams.
        fileDecoder = new FileStreamDecoder<>(streamDecoder);
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return this.fileDecoder;
    }

    @Override
    public ResourceEncoder2<Bitmap> getSourceEncoder() {
        return bitmapEncoder;
    }

    @Override
    public ResourceEncoder<InputStream> getEncoder() {
        return streamEncoder;
    }

    @Override
    public ResourceDecoder<InputStream, Bitmap> getSourceDecoder() {
        return streamDecoder;
    }
}
