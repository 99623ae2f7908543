/*
 * Writes a List as a JSON array through the serializer's writer, and the writer's feature bits
 * steer each step. A null list becomes null or "[]". A pretty-format path writes each element on
 * its own indented line. A compact path writes brackets and commas straight into the char buffer
 * and writes Integer, Long and String elements inline. Other elements go to the provider's writer
 * for their class, or become a back-reference when already seen. The serializer's context is saved
 * first and always restored at the end.
 */
package ad.core2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.IdentityHashMap;
import java.util.List;

public final class ListSerializer implements ObjectWriter {
    @Override
    public final void write(JsonSerializer serializer, Object object, Object fieldName, Type fieldType)
            throws IOException {
        Type elementType;
        JsonWriter writer = serializer.writer;
        // When class names are written, the element type comes from the declared field type;
        // otherwise element writers get null as their type.
        boolean writeClassName = (writer.features & com.talnobex.insightvision.openadsdk.json.serializer.SerializerFeature.WriteClassName.mask) != 0;
        if (writeClassName) {
            elementType = TypeUtils.getCollectionItemType(fieldType);
        } else {
            elementType = null;
        }
        if (object == null) {
            if ((writer.features & com.talnobex.insightvision.openadsdk.json.serializer.SerializerFeature.WriteNullListAsEmpty.mask) != 0) {
                writer.write("[]");
            } else {
                writer.writeNull();
            }
            return;
        }
        List list = (List) object;
        int size = list.size();
        // An empty list returns before it is registered in references, so empty lists are never
        // written as back-references.
        if (size == 0) {
            writer.append("[]");
            return;
        }
        // Saved so the finally block can restore it, even when an element writer throws.
        SerialContext context = serializer.context;
        // The bit being clear means circular detection is on. In that case the list gets its own
        // context and is stored by identity, so a later visit to the same instance becomes a
        // reference instead of a repeat.
        if ((writer.features & com.talnobex.insightvision.openadsdk.json.serializer.SerializerFeature.DisableCircularReferenceDetect.mask) == 0) {
            serializer.context = new SerialContext(context, object, fieldName, 0);
            if (serializer.references == null) {
                serializer.references = new IdentityHashMap();
            }
            serializer.references.put(object, serializer.context);
        }
        try {
            int i = 0;
            if ((writer.features & com.talnobex.insightvision.openadsdk.json.serializer.SerializerFeature.PrettyFormat.mask) != 0) {
                writer.write('[');
                serializer.incrementIndent();
                while (i < size) {
                    Object element = list.get(i);
                    if (i != 0) {
                        writer.write(',');
                    }
                    serializer.writeNewLineAndIndent();
                    if (element == null) {
                        serializer.writer.writeNull();
                    } else if (serializer.references == null || !
                            serializer.references.containsKey(element)) {
                        ObjectWriter objectWriter = serializer.provider.getObjectWriter(element.getClass());
                        // Each element gets a fresh context whose parent is the saved outer
                        // context, not the list's own context.
                        serializer.context = new SerialContext(context, object, fieldName, 0);
                        objectWriter.write(serializer, element, i, elementType);
                    } else {
                        serializer.writeReference(element);
                    }
                    i++;
                }
                serializer.decrementIndent();
                serializer.writeNewLineAndIndent();
                writer.write(']');
                return;
            }
            // write '[' straight into the buffer, flushing or growing it when full
            int countAfterOpen = writer.count + 1;
            if (countAfterOpen > writer.buf.length) {
                if (writer.writer == null) {
                    writer.expandCapacity(countAfterOpen);
                } else {
                    writer.flush();
                    countAfterOpen = 1;
                }
            }
            writer.buf[writer.count] = '[';
            writer.count = countAfterOpen;
            // Unlike the pretty path, this loop reads list.size() on every pass instead of using
            // the cached size.
            while (i < list.size()) {
                Object element = list.get(i);
                if (i != 0) {
                    int countAfterComma = writer.count + 1;
                    if (countAfterComma > writer.buf.length) {
                        if (writer.writer == null) {
                            writer.expandCapacity(countAfterComma);
                        } else {
                            writer.flush();
                            countAfterComma = 1;
                        }
                    }
                    writer.buf[writer.count] = ',';
                    writer.count = countAfterComma;
                }
                if (element == null) {
                    writer.append("null");
                } else {
                    Class<?> elementClass = element.getClass();
                    // The element classes are matched exactly. Integer, Long and String are
                    // written inline with no context change or reference check.
                    if (elementClass == Integer.class) {
                        writer.writeInt(((Integer) element).intValue());
                    } else if (elementClass == Long.class) {
                        long longValue = ((Long) element).longValue();
                        // With class names on, one fixed suffix character is written right after
                        // the digits.
                        if (writeClassName) {
                            writer.writeLong(longValue);
                            writer.write(76);
                        } else {
                            writer.writeLong(longValue);
                        }
                    } else if (elementClass == String.class) {
                        String text = (String) element;
                        // Strings use single quotes only when UseSingleQuotes is set. Otherwise
                        // the string is written in quotes.
                        if ((writer.features & com.talnobex.insightvision.openadsdk.json.serializer.SerializerFeature.UseSingleQuotes.mask) != 0) {
                            writer.writeSingleQuoted(text);
                        } else {
                            writer.writeStringWithQuotes(text, '\0', true);
                        }
                    } else {
                        // For other element types, a fresh context is pushed only when circular
                        // detection is on.
                        if ((writer.features & com.talnobex.insightvision.openadsdk.json.serializer.SerializerFeature.DisableCircularReferenceDetect.mask)
                                == 0) {
                            serializer.context = new SerialContext(context, object, fieldName, 0);
                        }
                        if (serializer.references == null || !serializer.references.containsKey(element)) {
                            // The element's index, boxed as an Integer, is passed as its field
                            // name.
                            serializer.provider.getObjectWriter(element.getClass())
                                    .write(serializer, element, Integer.valueOf(i), elementType);
                        } else {
                            serializer.writeReference(element);
                        }
                    }
                }
                i++;
            }
            int countAfterClose = writer.count + 1;
            // Same grow-or-flush rule as above, with the two branches written in the opposite
            // order.
            if (countAfterClose > writer.buf.length) {
                if (writer.writer != null) {
                    writer.flush();
                    countAfterClose = 1;
                } else {
                    writer.expandCapacity(countAfterClose);
                }
            }
            writer.buf[writer.count] = ']';
            writer.count = countAfterClose;
        } finally {
            serializer.context = context;
        }
    }
}
