/*
 * Contract for loading a T from an ImageSource, with an id, cleanup and cancellation.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.image.source.ImageSource;

import java.io.IOException;

public interface DataFetcher<T> {

  T loadData(ImageSource source) throws IOException;

  String getId();

  void cleanup();

  void cancel();
}
