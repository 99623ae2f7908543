/*
 * Callback that reports progress as a running long count and then signals completion.
 */
package ad.core2;

public interface ProgressListener {
  void onProgress(long current);
  void onComplete();
}
