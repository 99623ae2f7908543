/*
 * Groups the coders used to turn a ParcelFileDescriptor or a File into a Bitmap. Files go through
 * a stream-based bitmap decoder wrapped as a file decoder, descriptors use a dedicated descriptor
 * decoder, and decoded bitmaps are encoded by BitmapEncoder.
 */
package ad.core2;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.File;

import com.talnobex.insightvision.openadsdk.image.load.decode.DecodeConfig;

public class FileDescriptorBitmapDecoder implements BitmapDecoderFactory<ParcelFileDescriptor, Bitmap> {

    public final ResourceDecoder<File, Bitmap> fileDecoder;
    public final ResourceEncoder<ParcelFileDescriptor> descriptorEncoder;
    public final FileDescriptorBitmapDecoder2 descriptorDecoder;
    public final BitmapEncoder bitmapEncoder;

    /**
     * Both decoders are built from the same pool and decode config; the descriptor encoder is the
     * shared instance from EmptyEncoder.getEmpty.
     */
    public FileDescriptorBitmapDecoder(BitmapPool2 pool, DecodeConfig decodeConfig) {
        StreamBitmapDecoder streamDecoder = new StreamBitmapDecoder(pool, decodeConfig);
        this.fileDecoder = new FileStreamDecoder<>(streamDecoder);
        this.descriptorDecoder = new FileDescriptorBitmapDecoder2(pool, decodeConfig);
        bitmapEncoder = new BitmapEncoder();
        descriptorEncoder = EmptyEncoder.getEmpty();
    }

    @Override
    public ResourceDecoder<File, Bitmap> getFileDecoder() {
        return fileDecoder;
    }

    @Override
    public ResourceEncoder2<Bitmap> getBitmapEncoder() {
        return bitmapEncoder;
    }

    @Override
    public ResourceEncoder<ParcelFileDescriptor> getDescriptorEncoder() {
        return descriptorEncoder;
    }

    @Override
    public ResourceDecoder<ParcelFileDescriptor, Bitmap> getDescriptorDecoder() {
        return descriptorDecoder;
    }

}
