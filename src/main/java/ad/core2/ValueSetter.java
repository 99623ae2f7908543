/*
 * Assigns a value to a named field of a given object.
 */
package ad.core2;

public interface ValueSetter extends SdkObserver {
    void setValue(Object object, String fieldName, Object value);
}
