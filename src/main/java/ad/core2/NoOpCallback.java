/*
 * An empty final implementation of Marker2 that adds no members.
 */
package ad.core2;

public final class NoOpCallback implements Marker2 {
}
