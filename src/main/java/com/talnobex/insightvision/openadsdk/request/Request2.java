package com.talnobex.insightvision.openadsdk.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

import ad.core2.BufferSource;
import ad.core2.Cache;
import ad.core2.DefaultRetryPolicy;
import ad.core2.HttpResult;
import ad.core2.InsightLog;
import ad.core2.LoadResult;
import ad.core2.RequestLog;
import ad.core2.RequestQueue;

public abstract class Request2<T> implements Comparable<Request2<T>> {

    public LoadResult.ErrorCallback listener;
    public BufferSource retryPolicy;

    /**
     * marker is null when MarkerLog.ENABLED is false, so every use below is guarded by the same
     * flag.
     */
    public final RequestLog.MarkerLog marker =
            RequestLog.MarkerLog.ENABLED ? new RequestLog.MarkerLog() : null;
    public Integer sequence;
    public RequestQueue requestQueue;

    /**
     * The request method.
     */
    public final int method;

    /**
     * URL of this request.
     */
    public final String url;

    /**
     * Host hash .
     */
    public final int hostHash;

    /**
     * require body
     */
    public String body;

    /**
     * Lock to guard state which can be mutated after a request is added to the queue.
     */
    public final Object lock = new Object();

    public boolean delivered = false;

    /**
     * Whether or not this request is marked as finished.
     */
    public boolean finished = false;

    /**
     * Whether or not this request has been canceled.
     * 是否被取消
     */
    public boolean canceled = false;

    public boolean rateLimited = false;

    public boolean cacheEnabled = false;

    /**
     * Cache entry
     */
    public Cache.Entry cacheEntry = null;

    public Map<String, String> headers = Collections.emptyMap();

    /**
     * Creates a new request with the given method.
     *
     * @param method      the request method to use
     * @param url         URL to fetch the string at
     * @param listener    Error listener, or null to ignore errors
     */
    public Request2(int method, String url, LoadResult.ErrorCallback listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        // A default retry policy is set here so getTimeoutMs has a policy even if no caller sets
        // one.
        setRetryPolicy(new DefaultRetryPolicy());
        // Computed once from the final url; it feeds toString and getHostHash.
        hostHash = hostHashCode(url);
    }


    public static RequestLog.MarkerLog getMarkerLog(Request2 request) {
        return request.marker;
    }

    /**
     * Returns 0 for an empty URL, an unparsable one, or one without a host, such as the relative
     * path "/x".
     */
    public static int hostHashCode(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return 0;
        }
        String host = uri.getHost();
        if (host == null) {
            return 0;
        }
        return host.hashCode();
    }

    /**
     * Return the method for this request.
     */
    public int getMethod() {
        return method;
    }

    /**
     * Return The hash code for the host to this request.
     */
    public int getHostHash() {
        return hostHash;
    }

    /**
     * Return the URL for this request.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns a list of extra HTTP headers to go along with this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Returns a list of extra HTTP params to go along with this request.
     */
    public Map<String, String> getParams() {
        // The default null means there are no form params, so getBody returns null unless setBody
        // was called.
        return null;
    }

    /**
     * Returns the POST parameters for the legacy body.
     *
     * @deprecated Use {@link #getParams()}.
     */
    @Deprecated
    public Map<String, String> getLegacyParams() {
        return getParams();
    }

    /**
     * Returns which encoding should be used when converting POST parameters returned by {@link
     * #getLegacyParams()} into a raw POST body.
     *
     * @deprecated Use {@link #getParamsEncoding()}.
     */
    @Deprecated
    public String getLegacyParamsEncoding() {
        return getParamsEncoding();
    }

    /**
     * post body
     *
     * @param body string
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns the content type of the POST or PUT body.
     */
    public String getBodyContentType() {
        // The charset follows getParamsEncoding, so overriding that method keeps this header and
        // the body bytes in step.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * Returns the raw POST or PUT body to be sent.
     */
    public byte[] getBody() {
        String encoding = getParamsEncoding();

        // A non-empty body string wins over getParams(). If its encoding is unsupported, the trace
        // is printed and the params are used instead.
        if (!TextUtils.isEmpty(body)) {
            try {
                InsightLog.logDebug("hurlStack", "getBody body:" + body);
                return body.getBytes(encoding);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, encoding);
        }
        // Neither a body nor params gives null.
        return null;
    }

    /**
     * Converts <code>params</code> into an application/x-www-form-urlencoded encoded string.
     */
    public final byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        // Output keeps the map's iteration order and always ends with '&'. For example, {a="1 2"}
        // encodes as "a=1+2&".
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Both keys and values must be non-null; one null entry rejects the whole map.
                if (entry.getKey() == null || entry.getValue() == null) {
                    throw new IllegalArgumentException(
                            String.format(
                                    "Request#getParams() or Request#getPostParams() returned a map "
                                            + "containing a null key or value: (%s, %s). All keys "
                                            + "and values must be non-null.",
                                    entry.getKey(), entry.getValue()));
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // A bad encoding name becomes an unchecked exception, so callers need not catch it.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /**
     * Returns which encoding should be used when converting POST or PUT parameters returned by
     * {@link #getParams()} into a raw POST or PUT body.
     *
     * <p>This controls both encodings:
     *
     * <ul>
     * <li>The string encoding used when converting parameter names and values into bytes prior to
     * URL encoding them.
     * <li>The string encoding used when converting the URL encoded parameters into a raw byte
     * array.
     * </ul>
     */
    public String getParamsEncoding() {
        return "UTF-8";
    }

    /**
     * Returns the raw POST body to be sent.
     *
     * @deprecated Use {@link #getBody()}.
     */
    @Deprecated
    public byte[] getPostBody() {
        Map<String, String> postParams = getLegacyParams();
        if (postParams != null && postParams.size() > 0) {
            return encodeParameters(postParams, getLegacyParamsEncoding());
        }
        return null;
    }

    /**
     * Set the request queue for this request.
     */
    public Request2<?> setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        return this;
    }

    /**
     * Set request sequence number.
     */
    public final Request2<?> setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    /**
     * @return The {@link Priority} of this request; {@link Priority#NORMAL} by default.
     */
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    /**
     * @return The current retry policy for this request.
     */
    public BufferSource getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Sets the retry policy for this request.
     * 设置此请求的重试策略。
     */
    public Request2<?> setRetryPolicy(BufferSource retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * @return This request's timeout, in milliseconds.
     */
    public final int getTimeoutMs() {
        // The timeout is whatever the retry policy's size() reports.
        return getRetryPolicy().size();
    }

    /**
     * Passes an event for this request to the request queue.
     */
    public void finish(final int event) {
        // This does nothing until the request is attached to a queue.
        if (requestQueue != null) {
            requestQueue.sendEvent(this, event);
        }
    }


    /**
     * Subclasses must implement this to parse the raw network response and return an appropriate
     * response type.
     *
     * @param response Response from the network
     * @return The parsed response
     */
    public abstract LoadResult<T> parseNetworkResponse(HttpResult response);

    /**
     * Subclasses can override this method to parse 'networkError' and return a more specific error.
     *
     * <p>The default implementation just returns the passed 'networkError'.
     *
     * @param response the error to be parsed.
     * @return an NetworkError augmented with additional information. May be null.
     */
    public RequestError parseNetworkError(RequestError response) {
        return response;
    }

    /**
     * 提交回应对象
     * @param response
     */
    public abstract void deliverResponse(T response);

    /**
     * Delivers error message to the ErrorCallback that was passed in to the constructor.
     */
    public void deliverError(RequestError error) {
        LoadResult.ErrorCallback listener;
        // The listener is read under the lock, but onError runs after the lock is released.
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * Priority of a request. Higher-priority requests are sorted first.
     */
    public enum Priority {
        /**
         * compareTo uses the ordinal, so reordering these constants changes queue order.
         */
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /**
     * Mark this request as canceled.
     *
     * 标记这个请求被取消。
     */
    public void cancel() {
        synchronized (lock) {
            canceled = true;
        }
    }

    /**
     * Returns true if this request has been canceled.
     */
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    /**
     * Add headers
     */
    public void setHeaders(Map<String, String> headers) {
        // A null map is ignored and the previous headers remain. A non-null map is stored as
        // given, not merged.
        if (headers != null) {
            this.headers = headers;
        }
    }


    /**
     * Notifies the request queue that this request has finished and records the marker.
     * 通知请求队列此请求已完成。
     */
    public void finish(final String tag) {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
        if (RequestLog.MarkerLog.ENABLED) {
            // The thread id is captured before any posting, so the log names the finishing thread
            // rather than the main thread.
            final long threadId = Thread.currentThread().getId();
            // Marker updates always run on the main thread; a call from any other thread is posted
            // there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                marker.add(tag, threadId);
                                marker.finish(Request2.this.toString());
                            }
                        });
                // Return so the marker is not finished a second time on this thread.
                return;
            }

            marker.add(tag, threadId);
            marker.finish(this.toString());
        }
    }

    @Override
    public String toString() {
        // The host hash is shown in hex; for example, a hash of 255 prints as "0xff".
        String trafficStatsTag = "0x" + Integer.toHexString(getHostHash());
        return (isFinished() ? "[X] " : "[ ] ")
                + getUrl()
                + " "
                + trafficStatsTag
                + " "
                + getPriority()
                + " "
                + sequence;
    }

    public boolean isFinished() {
        synchronized (lock) {
            return finished;
        }
    }

    @Override
    public int compareTo(Request2<T> other) {
        // For example, IMMEDIATE (ordinal 3) against LOW (0) gives 0 - 3 = -3, so IMMEDIATE sorts
        // first. Equal priorities compare by sequence, lower first.
        Priority left = this.getPriority();
        Priority right = other.getPriority();

        // High-priority requests are "lesser" so they are sorted to the front.
        // Equal priorities are sorted by sequence number to provide FIFO ordering.
        return left == right ? this.sequence - other.sequence : right.ordinal() - left.ordinal();
    }

    /**
     * Adds a marker for the current thread.
     *
     * 添加线程的标记。
     */
    public void addMarker(String tag) {
        // Guarded because marker is null when logging is disabled.
        if (RequestLog.MarkerLog.ENABLED) {
            marker.add(tag, Thread.currentThread().getId());
        }
    }


    /**
     * Mark as request is obtained.
     */
    public void markDelivered(LoadResult<?> response) {
        synchronized (lock) {

        }
    }

    public final boolean isRateLimited() {
        return rateLimited;
    }

    public void markDone() {
        synchronized (lock) {

        }
    }

    public final boolean isDelivered() {
        return delivered;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public Cache.Entry getCacheEntry() {
        return cacheEntry;
    }


}
