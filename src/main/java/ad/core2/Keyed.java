/*
 * Something that exposes a String key through getKey.
 */
package ad.core2;

public interface Keyed {
    String getKey();
}
