package ad.core2;

/**
 * Marks the filters that JSON output takes (key formatters, property filters); it has no members.
 */
public interface Marker3 {
}
