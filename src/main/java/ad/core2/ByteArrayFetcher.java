/*
 * Serves an in-memory byte array as an input stream under a fixed id, with nothing to release or
 * stop.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.image.load.LoadPriority;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayFetcher implements DataFetcher<InputStream> {

    public final byte[] data;
    public final String id;

    public ByteArrayFetcher(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public InputStream loadData(LoadPriority priority) {
        // Each call wraps the same array in a fresh stream, so a repeated load starts again from
        // byte zero.
        return new ByteArrayInputStream(data);
    }
}
