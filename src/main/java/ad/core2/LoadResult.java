/*
 * Holds the outcome of a load: either data with its cache entry, or a request error, and each
 * constructor sets only one side. isSuccess tests only that error is null, so a success may still
 * carry null data.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.request.RequestError;

public class LoadResult<T> {

  public final T data;
  public final Cache.Entry entry;
  public final RequestError error;

  public boolean handled = false;

  public LoadResult(T data, Cache.Entry entry) {
    this.data = data;
    this.entry = entry;
    this.error = null;
  }

  public LoadResult(RequestError error) {
    this.data = null;
    this.entry = null;
    this.error = error;
  }

  public static <T> LoadResult<T> ofError(RequestError error) {
    return new LoadResult<>(error);
  }

  public static <T> LoadResult<T> of(T data, Cache.Entry entry) {
    return new LoadResult<>(data, entry);
  }

  public boolean isSuccess() {
    return error == null;
  }

  public interface SuccessCallback<T> {
    void onResult(T result);
  }

  public interface ErrorCallback {
    void onError(RequestError error);
  }

}
