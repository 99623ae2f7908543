/*
 * Contract for converting a Resource<Z> into a Resource<R>. getId gives the transformation's
 * identifier.
 */
package ad.core2;

public interface ResourceTransformation<Z, R> {
    Resource<R> transform(Resource<Z> resource);

    String getId();
}
