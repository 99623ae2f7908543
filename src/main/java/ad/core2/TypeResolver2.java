/*
 * Resolves the reflective Type of a named field on a given object.
 */
package ad.core2;

import java.lang.reflect.Type;

public interface TypeResolver2 extends SdkObserver {
    Type getFieldType(Object clazz, String fieldName);
}
