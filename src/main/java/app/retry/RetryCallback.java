/*
 * Extends Retrofit's Callback with a hook for responses reported with an integer tag.
 */
package app.retry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface RetryCallback<T> extends Callback<T> {

    void onCodeResponse(int tag, Call<T> call, Response<T> output);
}
