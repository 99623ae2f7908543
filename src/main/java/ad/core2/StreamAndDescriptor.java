/*
 * Pairs an InputStream with a ParcelFileDescriptor so both can be passed as one value; the two
 * references are fixed at construction and returned as given.
 */
package ad.core2;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class StreamAndDescriptor {

    public final InputStream stream;
    public final ParcelFileDescriptor descriptor;

    public StreamAndDescriptor(InputStream stream, ParcelFileDescriptor descriptor) {
        this.stream = stream;
        this.descriptor = descriptor;
    }

    public ParcelFileDescriptor getDescriptor() {
        return descriptor;
    }

    public InputStream getStream() {
        return stream;
    }
}
