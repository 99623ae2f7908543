package ad.core2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link ResourceDecoder} that uses a wrapped stream decoder to decode Files.
 *
 * @param <T> The type of resource that will be decoded.
 */
public class FileStreamDecoder<T> implements ResourceDecoder<File, T> {
    /**
     * The default opener has no state, so one shared instance serves every decoder.
     */
    public static final FileStreamDecoder.FileOpener DEFAULT_OPENER = new FileStreamDecoder.FileOpener();
    public ResourceDecoder<InputStream, T> streamDecoder;
    public final FileStreamDecoder.FileOpener opener;

    /**
     * Constructor that uses the default {@link FileStreamDecoder.FileOpener} to create new
     * {@link java.io.InputStream}s.
     *
     * @see #FileStreamDecoder(ResourceDecoder, FileStreamDecoder.FileOpener)
     * @param streamDecoder The decoder to use to decode the loaded stream.
     */
    public FileStreamDecoder(ResourceDecoder<InputStream, T> streamDecoder) {
        this(streamDecoder, DEFAULT_OPENER);
    }

    /**
     * Constructor that allows us to supply a different {@link FileStreamDecoder.FileOpener}
     * to use to convert {@link java.io.File}s to {@link java.io.InputStream}s when decoding.
     *
     * @param streamDecoder The decoder to use to decode the loaded stream.
     * @param opener The {@link FileStreamDecoder.FileOpener} to use to convert the {@link
     *               java.io.File} to an
     *               {@link java.io.InputStream}.
     */
    public FileStreamDecoder(ResourceDecoder<InputStream, T> streamDecoder, FileStreamDecoder.FileOpener opener) {
        this.streamDecoder = streamDecoder;
        this.opener = opener;
    }

    /**
     * Returns an empty String.
     */
    @Override
    public String getId() {
        return "";
    }

    @Override
    public Resource<T> decode(File source, int width, int height) throws IOException {
        InputStream is = null;
        // The stream is closed in finally once decode returns or throws. The returned resource
        // must not read from it afterwards.
        try {
            is = opener.open(source);
            // If open throws FileNotFoundException, is stays null, nothing is closed, and the
            // exception propagates.
            return streamDecoder.decode(is, width, height);
        } finally {
            if (is != null) {
                try {
                    // A close failure is swallowed so it cannot replace the decode result or the
                    // original exception.
                    is.close();
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }
    }

    /** Class responsible for converting a File into an InputStream. */
    public static class FileOpener {
        /**
         * Subclass this and pass it to the two-argument constructor to change how files are
         * opened.
         */
        public InputStream open(File file) throws FileNotFoundException {
            return  new FileInputStream(file);
        }
    }
}
