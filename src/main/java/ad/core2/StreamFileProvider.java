/*
 * Wires the codecs for keeping a downloaded stream as a File. StreamEncoder writes the incoming
 * InputStream, FileDecoder reads cached files back, and the source encoder is a null encoder.
 * Turning a stream straight into a File is not supported, so the source decoder is a shared
 * DefaultFileDecoder whose decode always throws.
 */
package ad.core2;

import java.io.File;
import java.io.InputStream;

public class StreamFileProvider implements DataDecoder<InputStream, File> {
    public static final DefaultFileDecoder DEFAULT_DECODER = new DefaultFileDecoder();
    public final ResourceDecoder<File, File> cacheDecoder;
    public final ResourceEncoder<InputStream> encoder;

    public StreamFileProvider() {
        cacheDecoder = new FileDecoder();
        encoder = new StreamEncoder();
    }

    @Override
    public ResourceDecoder<File, File> getCacheDecoder() {
        return cacheDecoder;
    }

    @Override
    public ResourceEncoder2<File> getSourceEncoder() {
        return NullResourceEncoder.get();
    }

    @Override
    public ResourceEncoder<InputStream> getEncoder() {
        return encoder;
    }

    @Override
    public ResourceDecoder<InputStream, File> getSourceDecoder() {
        return DEFAULT_DECODER;
    }

    /**
     * A simple decoder that always throws an exception in decode since we really want the file.
     */
    public static class DefaultFileDecoder implements ResourceDecoder<InputStream, File> {

        @Override
        public String getId() {
            return "";
        }

        @Override
        public Resource<File> decode(InputStream source, int width, int height) {
            // Throws Error rather than an Exception, so catch blocks for Exception do not stop it.
            throw new Error(
                    "You cannot decode a File from an InputStream by default, try either "
                            + "#diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or "
                            + "#decoder(ResourceDecoder) to replace this Decoder");
        }
    }
}
