/*
 * Receives a load's outcome: its failure exception or the ready resource.
 */
package ad.core2;

public interface LoadCallback3 {

    void onLoadFailed(Exception e);

    void onResourceReady(Resource<?> resource);
}
