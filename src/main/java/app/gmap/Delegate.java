package app.gmap;

/**
 * Marker interface for delegate wrappers.
 */
public interface Delegate {
}
