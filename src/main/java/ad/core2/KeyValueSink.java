package ad.core2;

/**
 * Accepts pairs made of a string key and an object value.
 */
public interface KeyValueSink {
    void put(String key, Object value);
}
