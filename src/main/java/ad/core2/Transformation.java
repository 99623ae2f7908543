/*
 * Implementations get the resource plus the target width and height, and return a resource of the
 * same type.
 */
package ad.core2;

/**
 * Turns a loaded resource into another of the same type for the size it is shown at; the id names
 * the transformation.
 */
public interface Transformation<T> {
    Resource<T> transform(Resource<T> resource, int outWidth, int outHeight);

    String getId();
}
