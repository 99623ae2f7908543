/*
 * Decides for each property, given the provider, name and value, with a boolean result.
 */
package ad.core2;

public interface PropertyFilter extends Marker3 {
    boolean apply(Object provider, String name, Object value);
}
