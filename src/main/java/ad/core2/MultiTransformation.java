/*
 * Chains transformations: transform feeds each one the previous result in list order and returns
 * the last result, while getId concatenates every member's id in the same order.
 */
package ad.core2;

import java.util.Arrays;
import java.util.Collection;

public class MultiTransformation<T> implements Transformation<T> {

  public final Collection<? extends Transformation<T>> transformations;
  public String cachedId;

  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // An empty chain is rejected, so transform always runs at least one step.
    if (transformations.length < 1) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public String getId() {
    // The id is built once and cached, so later changes to a member's id are not reflected.
    if (cachedId == null) {
      StringBuilder result = new StringBuilder();
      for (Transformation<T> transformation : transformations) {
        result.append(transformation.getId());
      }
      cachedId = result.toString();
    }
    return cachedId;
  }

  @Override
  public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
    Resource<T> previous = resource;
    Resource<T> transformed = resource;

    for (Transformation<T> transformation : transformations) {
      transformed = transformation.transform(previous, outWidth, outHeight);

      // Recycle intermediate results that are neither the input nor the new result
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }
      previous = transformed;
    }

    return transformed;
  }
}
