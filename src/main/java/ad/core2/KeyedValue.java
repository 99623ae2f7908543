/*
 * A value that exposes a string key for lookup.
 */
package ad.core2;

public interface KeyedValue {
    /**
     * 获取key
     *
     * @return key
     */
    String getKey();
}
