/*
 * Contract for writing one value through a JsonSerializer, given its field name and declared type.
 * BooleanCodec implements it.
 */
package ad.core2;

import java.io.IOException;
import java.lang.reflect.Type;

public interface ObjectWriter {
    void write(JsonSerializer serializer, Object object, Object fieldName, Type fieldType) throws IOException;
}
