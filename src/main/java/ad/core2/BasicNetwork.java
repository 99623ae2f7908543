/*
 * Runs a request through the injected call factory and turns the reply into an HttpResult,
 * repeating until it returns or an exception escapes. Each pass turns the request params into a
 * header map and executes the call. A 304 returns at once. Otherwise the body is read into a
 * buffer from the shared pool. A status outside 2xx is raised as an IOException, so it goes down
 * the same NetworkHelper.retry path as a transport failure. Start time is taken once, so every
 * reported duration covers all attempts.
 */
package ad.core2;

import android.os.SystemClock;

import com.talnobex.insightvision.openadsdk.request.Request2;
import com.talnobex.insightvision.openadsdk.request.RequestError;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class BasicNetwork implements EngineOptions {
    public final CallFactory httpStack;
    public final ByteArrayPool pool;

    public BasicNetwork(CallFactory callFactory) {
        // Without an explicit pool, one sized at 4096 bytes is created.
        this(callFactory, new ByteArrayPool(4096));
    }

    public BasicNetwork(CallFactory callFactory, ByteArrayPool byteArrayPool) {
        this.httpStack = callFactory;
        this.pool = byteArrayPool;
    }

    @Override
    public HttpResult performRequest(Request2<?> request2) throws RequestError {
        long startTime = SystemClock.elapsedRealtime();
        // The loop ends only by a return or by an exception thrown from the body or from
        // NetworkHelper.retry; if retry returns normally, the request is executed again.
        while (true) {
            HttpResponse execute = null;
            byte[] textContent = null;
            IOException error;
            try {
                // The map is rebuilt on every attempt from request2.getParams().
                Map<String, String> map = HeaderUtils.toMap(request2.getParams());
                execute = this.httpStack.execute(request2, map);
                int statusCode = execute.getStatusCode();
                List<Header> headers = execute.getHeaders();
                // A 304 returns before the body stream is touched, so its result carries only the
                // headers and the elapsed time.
                if (statusCode == 304) {
                    return NetworkHelper.buildNotModified(request2, SystemClock.elapsedRealtime() - startTime, headers);
                }
                InputStream contentStream = execute.getContentStream();
                if (contentStream != null) {
                    textContent = NetworkHelper.readStream(contentStream, execute.getContentLength(), this.pool);
                } else {
                    // A response without a stream gets an empty array, so logging and the result
                    // never see a null body.
                    textContent = new byte[0];
                }
                try {
                    NetworkHelper.logResponse(SystemClock.elapsedRealtime() - startTime, request2, textContent, statusCode);
                    // For example, a 404 is thrown here and caught just below, with execute and
                    // textContent already set so buildError receives both.
                    if (statusCode < 200 || statusCode > 299) {
                        throw new IOException();
                    }
                    return new HttpResult(statusCode, textContent, false, SystemClock.elapsedRealtime() - startTime, headers);
                } catch (IOException e) {
                    error = e;
                }
            } catch (IOException e) {
                error = e;
            }
            // execute and textContent are still null when the failure happened before they were
            // assigned, and buildError is called with them as they are.
            NetworkHelper.retry(request2, NetworkHelper.buildError(request2, error, startTime, execute, textContent));
        }
    }
}
