package ad.core2;

import com.talnobex.insightvision.openadsdk.request.RequestError;

/**
 * Reports a position and a size, and reads using a RequestError, which may throw.
 */
public interface BufferSource {
    int position();

    int size();

    void read(RequestError stream) throws RequestError;
}
