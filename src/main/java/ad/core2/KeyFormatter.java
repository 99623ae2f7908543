/*
 * Declares one operation that turns a key, an extension and a value into a string.
 */
package ad.core2;

public interface KeyFormatter extends Marker3 {

  String format(Object key, String extension, Object value);
}
