/*
 * Starts a Retrofit call with retries by enqueuing an anonymous RetryCall whose three dispatch
 * overrides forward the final outcome to the caller's RetryCallback. Success means a status of
 * exactly 200.
 */
package app.retry;

import retrofit2.Call;
import retrofit2.Response;

public class RetryHelper {

    public static int HTTP_OK = 200;

    public static <T> void enqueueWithRetry(
            final Call<T> call,
            final int maxRetries,
            final RetryCallback<T> callback) {

        // The same call is enqueued for the first attempt and also kept as the template that
        // RetryCall clones for each retry.
        call.enqueue(new RetryCall<T>(call, maxRetries) {

            @Override
            public void dispatchCodeResponse(final int tag,
                                             final Call<T> call,
                                             final Response<T> response) {
                callback.onCodeResponse(tag, call, response);
            }

            @Override
            public void dispatchFailure(final Call<T> call,
                                        final Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void dispatchResponse(final Call<T> call,
                                         final Response<T> response) {
                callback.onResponse(call, response);
            }
        });
    }

    public static <R> boolean isSuccess(Response<R> response) {
        return response.code() == HTTP_OK;
    }
}
