/*
 * Wraps a Retrofit call as its own callback and re-enqueues a clone of it when a host lookup
 * fails, a socket times out, or the HTTP status is not 200. Each retry waits a random delay that
 * grows with the attempt number and is posted to the main thread. One counter covers both kinds of
 * failure. Once that counter reaches maxRetries, the outcome goes to the dispatch methods, which
 * subclasses override to forward results.
 */
package app.retry;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;

public class RetryCall<T> implements RetryCallback<T> {

    public static final String TAG = "\u0f40";
    public static String getTag() {
        return TAG;
    }
    public final Call<T> call;
    public int maxRetries = 0;
    public int retryCount = 0;
    public Handler handler = new Handler(Looper.getMainLooper());

    public RetryCall(final Call<T> call, final int maxRetries) {
        this.call = call;
        this.maxRetries = maxRetries;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Only these two exception types are retried; any other throwable is dispatched at once.
        if (t instanceof UnknownHostException ||
                t instanceof SocketTimeoutException) {
            // The counter is incremented on every failed attempt; with maxRetries 2, the first two
            // failures see counts 0 and 1 and retry, and the third is dispatched.
            if (retryCount++ < maxRetries) {
                scheduleRetry();
                return;
            }
        }
        dispatchFailure(call, t);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Any status other than exactly 200, such as 201 or 204, counts as unsuccessful and uses
        // the same retry counter as network failures.
        if (!RetryHelper.isSuccess(response)) {
            if (retryCount++ < maxRetries) {
                scheduleRetry();
                return;
            } else {
                Log.w(TAG, "Fail Response with - " + response.code());
                dispatchCodeResponse(response.code(), call, response);
                return;
            }
        }
        dispatchResponse(call, response);
    }

    public final void scheduleRetry() {
        // The handler is bound to the main looper, so the retry log and the re-enqueue run on the
        // main thread whatever thread delivered the failure.
        handler.postDelayed(new Runnable() {
            public void run() {
                Log.i(getTag(), "Retry Network Call " + getBody(RetryCall.this) +
                        " -  [" + getRetryCount(RetryCall.this) + " / " +
                        getMaxRetries(RetryCall.this) + "}");
                executeRetry(RetryCall.this);
            }
        }, retryDelay());
    }

    public String bodyCache = null;

    // Reads the request body once and caches it for retry logging
    public final String readBody() {

        // An empty result is cached too, so the body is written out at most once per RetryCall.
        if (bodyCache != null) {
            return bodyCache;
        }

        final Request request = call.request();
        RequestBody requestBody = request.body();
        String body = "";
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            try {
                requestBody.writeTo(buffer);
                // Falls back to UTF-8 when the body has no content type or its type names no
                // charset.
                Charset charset = Charset.forName("UTF-8");
                final MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                body = buffer.readString(charset);
            } catch (IOException ex) { // Ignoring
                body = "";
            }
        }
        bodyCache = body;
        return body;
    }

    public static String getBody(final RetryCall<?> retryCall) {
        return retryCall.readBody();
    }

    public static int getRetryCount(final RetryCall<?> retryCall) {
        return retryCall.retryCount;
    }

    public static int getMaxRetries(final RetryCall<?> retryCall) {
        return retryCall.maxRetries;
    }

    public static void executeRetry(final RetryCall<?> retryCall) {
        retryCall.retryRequest();
    }

    public long retryDelay() {
        // timeToWait lies in 1000..2999 ms. Because retryCount was already incremented, the first
        // retry waits 2000..3999 ms and the second waits 1000 + 2 × that range, i.e. 3000..6998
        // ms.
        final int timeToWait = new Random().nextInt(2000) + 1000;
        return 1000 + timeToWait * ((long) (retryCount));
    }

    public final void retryRequest() {
        // A Retrofit call can be executed only once, so each retry enqueues a fresh clone; passing
        // this keeps the same retry counter across attempts.
        final Call<T> clone = this.call.clone();
        clone.enqueue(this);
    }

    public void dispatchResponse(final Call<T> call,
                                 final Response<T> response) {
        throw null;
    }

    public void dispatchFailure(final Call<T> call,
                                final Throwable t) {
        throw null;
    }

    public void dispatchCodeResponse(final int tag,
                                     final Call<T> call,
                                     Response<T> output) {
        throw null;
    }

    @Override
    public void onCodeResponse(int tag, Call<T> call,
                               Response<T> response) {
        // The tag argument is ignored; the response's own status code is passed on instead.
        dispatchCodeResponse(response.code(), call, response);
    }
}
