/*
 * Base for writing parsed values into one property of targetClass, described by a PropertyInfo.
 * For enum-typed properties the constructor builds a sorted table of name hashes with their
 * matching constants, so findEnumByHash can find a constant by binary search. Subclasses implement
 * readInto. The primitive setters write the reflected field. setValue writes through the field or
 * the method and merges collections and maps into the instance the object already holds.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.exception.PropertyException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public abstract class PropertyBinder {
    public final Class<?> targetClass;

    public final PropertyInfo info;
    
    /**
     * enumValues[i] is the constant whose name hash is hashes[i]; both stay null when info is null
     * or the property is not an enum.
     */
    public Enum[] enumValues;
    
    public long[] hashes;

    public PropertyBinder(Class<?> clazz, final PropertyInfo info, int options) {
        this.targetClass = clazz;
        this.info = info;
        
        if(info != null) {
            Class<?> propertyClass = info.type;

            if (propertyClass.isEnum()) {
                Enum[] values = (Enum[]) propertyClass.getEnumConstants();
                long[] oriHashs = new long[values.length];
                long[] hashs = new long[values.length];
                // FNV-1a 64-bit hash of each constant name
                for (int i = 0; i < values.length; ++i) {
                    String text = values[i].name();
                    long hash = 0xcbf29ce484222325L;
                    for (int j = 0; j < text.length(); j++) {
                        char c = text.charAt(j);
                        hash ^= c;
                        hash *= 0x100000001b3L;
                    }
                    oriHashs[i] = hash;
                    hashs[i] = hash;
                }
                // Sorting breaks the link to declaration order, so the loop below finds each
                // sorted hash in oriHashs to recover its constant. For example, names A and B with
                // hashes 9 and 4 give hashes [4, 9] and enumValues [B, A].
                Arrays.sort(hashs);
                enumValues = new Enum[values.length];
                for (int i = 0; i < hashs.length; ++i) {
                    int ordinal = -1;
                    for (int j = 0; j < oriHashs.length; ++j) {
                        if (hashs[i] == oriHashs[j]) {
                            ordinal = j;
                            break;
                        }
                    }
                    enumValues[i] = values[ordinal];
                }
                this.hashes = hashs;
            }
        }
    }
    
    public Enum findEnumByHash(long hash) {
        if (enumValues == null) {
            return null;
        }
        // binarySearch depends on the array sorted in the constructor; a negative result means no
        // constant name has this hash.
        int pos = Arrays.binarySearch(hashes, hash);
        if (pos < 0) {
            return null;
        }
        Enum e = enumValues[pos];
        return e;
    }

    public abstract void readInto(
            JsonParser2 parser,
            Object object,
            Type featureType,
            Map<String, Object> pathMap);

    /**
     * The primitive setters always go through info.field, so they need a field-backed property,
     * and access failures surface as IllegalAccessException.
     */
    public void setDoubleValue(
            Object object,
            double value) throws IllegalAccessException {
        info.field.setDouble(object, value);
    }

    public void setFloatValue(
            Object object,
            float value) throws IllegalAccessException {
        info.field.setFloat(object, value);
    }

    public void setIntValue(
            Object object,
            int value) throws IllegalAccessException {
        info.field.setInt(object, value);
    }

    public void setLongValue(
            Object object,
            long value) throws IllegalAccessException {
        info.field.setLong(object, value);
    }

    public void setValue(
            Object object,
            Object value) {
        // A null cannot be stored in a primitive, so it is ignored and the field keeps its current
        // value.
        if (value == null && info.type.isPrimitive()) {
            return;
        }
        PropertyInfo prop = info;
        final Field field = prop.field;
        final Method method = prop.method;
        try {
            // With useField the field is accessed directly. Otherwise the method is called with no
            // arguments for collections, as a getter, and with one argument otherwise, as a
            // setter.
            if (prop.useField) {
                // Collection and map properties are filled by adding into the instance the object
                // already holds, and the value is dropped when that is null. prop.type decides
                // between the two: any type that is not a Map is treated as a Collection.
                if (prop.isCollection) {
                    if (!Map.class.isAssignableFrom(prop.type)) {
                        Collection list = (Collection) field.get(object);
                        if (list != null) {
                            list.addAll((Collection) value);
                        }
                    } else {
                        Map map = (Map) field.get(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    }
                } else {
                    field.set(object, value);
                }
            } else {
                if (prop.isCollection) {
                    if (!Map.class.isAssignableFrom(prop.type)) {
                        Collection list = (Collection) method.invoke(object);
                        if (list != null) {
                            list.addAll((Collection) value);
                        }
                    } else {
                        Map map = (Map) method.invoke(object);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    }
                } else {
                    method.invoke(object, value);
                }
            }
        } catch (Exception e) {
            // Any reflection failure or cast error is rethrown as PropertyException naming the
            // property.
            throw new PropertyException("set property error, " + info.name, e);
        }
    }

}
