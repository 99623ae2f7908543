/*
 * Provides the static entry points between JSON text, generic JsonObject/JsonArray trees and Java
 * objects, plus the default feature masks they share. Parsing creates a JsonParser2 per call,
 * parses, runs handleResolveTasks on the result and then closes the parser. Serializing creates a
 * JsonWriter wrapped by a JsonSerializer, optionally registers filters, writes, and closes the
 * writer in a finally block. toJSONWithConfig builds trees recursively. The defaults are public
 * mutable statics, so changing them affects every later call that does not pass its own features.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.json.JsonArray;
import com.talnobex.insightvision.openadsdk.json.JsonException;
import com.talnobex.insightvision.openadsdk.json.JsonObject;
import com.talnobex.insightvision.openadsdk.json.parser.ParserFeature;
import com.talnobex.insightvision.openadsdk.json.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

public abstract class JsonBase implements StreamWritable, Keyed {
    public static TimeZone defaultTimeZone = TimeZone.getDefault();
    public static Locale defaultLocale = Locale.getDefault();
    /**
     * Starts at 0 and is replaced in the static block below, as is defaultSerializeFeatures.
     */
    public static int defaultFeatures = 0;
    public static String defaultDateFormat = "yyyy-MM-dd HH:mm:ss";
    public static int defaultSerializeFeatures = 0;

    static {
        // SupportAutoType is not in this mask, so parseObject adds no "@type" key unless a caller
        // sets that bit in defaultFeatures.
        defaultFeatures = ParserFeature.UseBigDecimal.mask | ParserFeature.SortFeidFastMatch.mask | ParserFeature.IgnoreNotMatch.mask;
        defaultSerializeFeatures = SerializerFeature.QuoteFieldNames.mask | SerializerFeature.SkipTransientField.mask | SerializerFeature.WriteEnumUsingToString.mask | SerializerFeature.SortField.mask;
    }

    public static final Object toJSON(Object object) {
        return toJSONWithConfig(object, SerializerProvider.defaultProvider);
    }

    @Override
    public String getKey() {
        // getKey, toString and writeTo all serialize this object with the same default writer
        // features, so they produce the same text.
        JsonWriter jsonWriter = new JsonWriter(null, defaultSerializeFeatures, SerializerFeature.DEFAULT_WRITER_FEATURE);
        try {
            new JsonSerializer(jsonWriter, SerializerProvider.defaultProvider).writeObject(this);
            return jsonWriter.toString();
        } finally {
            // The writer is closed in finally, so it is released even when writeObject throws.
            jsonWriter.close();
        }
    }

    /**
     * A JsonObject root is returned as is and a null root (null input) stays null. Any other parse
     * result is converted with toJSON and cast to JsonObject.
     */
    public static final JsonObject parseObject(String str) {
        Object jsonobject = parse(str);
        if (jsonobject instanceof JsonObject) {
            return (JsonObject) jsonobject;
        }
        if (jsonobject == null) {
            return (JsonObject) jsonobject;
        }
        JsonObject jSONObject = (JsonObject) toJSON(jsonobject);
        // The original class name is recorded only when the SupportAutoType bit is set in
        // defaultFeatures.
        if ((defaultFeatures & ParserFeature.SupportAutoType.mask) != 0) {
            jSONObject.put("@type", jsonobject.getClass().getName());
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        return getKey();
    }

    /**
     * Checks run in a fixed order: null, JsonBase (returned unchanged, not copied), Map,
     * Collection, enum, array, the isPrimitive2 types, and then a BeanWriter lookup. A class whose
     * writer is not a BeanWriter yields null.
     */
    public static Object toJSONWithConfig(Object object, SerializerProvider serializerProvider) {
        ObjectWriter objectWriter;
        if (object == null) {
            return null;
        }
        if (object instanceof JsonBase) {
            return (JsonBase) object;
        }
        if (object instanceof Map) {
            Map map = (Map) object;
            int size = map.size();
            // The map kind is kept: LinkedHashMap keeps insertion order, TreeMap becomes a new
            // TreeMap with natural ordering, and anything else becomes a HashMap.
            JsonObject jSONObject = new JsonObject((map instanceof LinkedHashMap ? new LinkedHashMap(size) : map instanceof TreeMap ? new TreeMap() : new HashMap(size)));
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // Keys become strings through TypeUtils.toKeyString, and values are converted
                // recursively with the same provider.
                jSONObject.put(TypeUtils.toKeyString(entry.getKey()), toJSONWithConfig(entry.getValue(), serializerProvider));
            }
            return jSONObject;
        }
        if (object instanceof Collection) {
            Collection collection = (Collection) object;
            JsonArray jSONArray = new JsonArray(collection.size());
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                jSONArray.add(toJSONWithConfig(it.next(), serializerProvider));
            }
            return jSONArray;
        }
        Class<?> cls = object.getClass();
        if (cls.isEnum()) {
            // Enums become their name(), independent of the serializer's WriteEnumUsingToString
            // default.
            return ((Enum) object).name();
        }
        if (cls.isArray()) {
            int length = Array.getLength(object);
            JsonArray jSONArray2 = new JsonArray(length);
            for (int i = 0; i < length; i++) {
                // Array.get boxes elements, so primitive arrays such as int[] convert element by
                // element as well.
                jSONArray2.add(toJSONWithConfig(Array.get(object, i), serializerProvider));
            }
            return jSONArray2;
        }
        if (AdEventListener.isPrimitive2(cls)) {
            return object;
        }
        objectWriter = serializerProvider.getObjectWriter(cls);
        if (objectWriter instanceof BeanWriter) {
            BeanWriter beanWriter = (BeanWriter) objectWriter;
            JsonObject jSONObject2 = new JsonObject();
            try {
                // The bean's property values are read through its writer, and each one is
                // converted recursively. Any exception from reading is wrapped in a JsonException.
                Map<String, Object> values = beanWriter.getValues(object);
                for (Map.Entry<String, Object> entry2 : values.entrySet()) {
                    jSONObject2.put(entry2.getKey(), toJSONWithConfig(entry2.getValue(), serializerProvider));
                }
                return jSONObject2;
            } catch (Exception e) {
                throw new JsonException("toJSON error", e);
            }
        }
        return null;
    }

    public static final String toJSONString(Object object) {
        // This path uses the default provider and default features only, with no filters and no
        // date pattern.
        return toJSONStringWithOptions(object, SerializerProvider.defaultProvider, null, null, defaultSerializeFeatures);
    }

    public static final Object parse(String str) {
        return parseWithFeatures(str, defaultFeatures);
    }

    /**
     * i is the full parser feature mask. Null input returns null without creating a parser.
     */
    public static final Object parseWithFeatures(String str, int i) {
        if (str == null) {
            return null;
        }
        JsonParser2 parser = new JsonParser2(str, AdEventListener.defaultConfig, i);
        Object result = parser.parseRoot(null);
        // Resolve tasks run on the parsed root after parsing and before close.
        parser.handleResolveTasks(result);
        parser.close();
        return result;
    }

    public static final <T> T parseAs(String str, Class<T> cls) {
        // With an empty feature array, only defaultFeatures apply.
        return (T) parseAs(str, cls, new ParserFeature[0]);
    }

    public static final <T> T parseAs(String str, Class<T> cls, ParserFeature... parserFeatureArr) {
        return (T) parseWithType(str, cls, AdEventListener.defaultConfig, defaultFeatures, parserFeatureArr);
    }

    public static final <T> T parseWithType(String str, Type type, AdEventListener config, int i, ParserFeature... parserFeatureArr) {
        return (T) parseWithTypeAndFilter(str, type, config, null, i, parserFeatureArr);
    }

    public static final <T> T parseWithTypeAndFilter(String str, Type type, AdEventListener config, SdkObserver iSdkObserver, int i, ParserFeature... parserFeatureArr) {
        if (str == null) {
            return null;
        }
        // Each extra feature's mask is ORed into i, so features can only be added to the base
        // mask, never removed.
        for (ParserFeature parserFeature : parserFeatureArr) {
            i |= parserFeature.mask;
        }
        JsonParser2 parser = new JsonParser2(str, config, i);
        // One observer can implement several of these interfaces and is registered for each.
        // TypeResolver and ValueSetter are appended to lists, while a TypeResolver2 replaces the
        // parser's single typeResolver.
        if (iSdkObserver instanceof TypeResolver) {
            parser.getTypeResolvers().add((TypeResolver) iSdkObserver);
        }
        if (iSdkObserver instanceof ValueSetter) {
            parser.getValueSetters().add((ValueSetter) iSdkObserver);
        }
        if (iSdkObserver instanceof TypeResolver2) {
            parser.typeResolver = (TypeResolver2) iSdkObserver;
        }
        T t = (T) parser.parseObjectOfType(type);
        parser.handleResolveTasks(t);
        parser.close();
        return t;
    }

    /**
     * i is the writer feature mask, and serializerFeatureArr is applied twice: passed to the
     * JsonWriter and set on the serializer.
     */
    public static String toJSONStringWithOptions(Object obj, SerializerProvider serializerProvider, Marker3[] marker3Arr, String str, int i, SerializerFeature... serializerFeatureArr) {
        JsonWriter jsonWriter = new JsonWriter(null, i, serializerFeatureArr);
        try {
            JsonSerializer serializer = new JsonSerializer(jsonWriter, serializerProvider);
            for (SerializerFeature serializerFeature : serializerFeatureArr) {
                serializer.setWriterFeature(serializerFeature, true);
            }
            // A non-empty pattern sets the date format and also turns on WriteDateUseDateFormat.
            // Null or "" leaves date handling unchanged.
            if (str != null && str.length() != 0) {
                serializer.setDateFormatPattern(str);
                serializer.setWriterFeature(SerializerFeature.WriteDateUseDateFormat, true);
            }
            if (marker3Arr != null) {
                for (Marker3 marker3 : marker3Arr) {
                    // Null markers are skipped. A marker implementing several filter interfaces is
                    // added to each matching list.
                    if (marker3 != null) {
                        if (marker3 instanceof ActionFilter) {
                            serializer.getPropertyPreFilters().add((ActionFilter) marker3);
                        }
                        if (marker3 instanceof KeyFormatter) {
                            serializer.getNameProcessors().add((KeyFormatter) marker3);
                        }
                        if (marker3 instanceof JsonConverter) {
                            serializer.getContextValueFilters().add((JsonConverter) marker3);
                        }
                        if (marker3 instanceof PropertyFilter) {
                            serializer.getPropertyFilterList().add((PropertyFilter) marker3);
                        }
                        if (marker3 instanceof ScopedCharEncoder) {
                            serializer.getAfterFilters().add((ScopedCharEncoder) marker3);
                        }
                        if (marker3 instanceof AbstractDelimitedEncoder) {
                            serializer.getPropertyFilters().add((AbstractDelimitedEncoder) marker3);
                        }
                    }
                }
            }
            serializer.writeObject(obj);
            return jsonWriter.toString();
        } finally {
            jsonWriter.close();
        }
    }

    @Override
    public void writeTo(Appendable appendable) {
        JsonWriter jsonWriter = new JsonWriter(null, defaultSerializeFeatures, SerializerFeature.DEFAULT_WRITER_FEATURE);
        try {
            new JsonSerializer(jsonWriter, SerializerProvider.defaultProvider).writeObject(this);
            appendable.append(jsonWriter.toString());
        } catch (IOException e) {
            // An IOException from the appendable is rethrown as an unchecked JsonException that
            // keeps the original message and cause.
            throw new JsonException(e.getMessage(), e);
        } finally {
            jsonWriter.close();
        }
    }
}
