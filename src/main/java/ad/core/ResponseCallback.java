/*
 * A callback pair: onResponse receives the response body as a string, and onFailure the
 * IOException.
 */
package ad.core;

import java.io.IOException;

/**
 * The outcome of an ad server request, called on OkHttp's thread.
 */
public interface ResponseCallback {
    void onResponse(String response);

    void onFailure(IOException e);
}
