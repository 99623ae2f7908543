/*
 * Writes and reads Boolean values for the project's JSON serializer and parser, shared through the
 * INSTANCE singleton. write emits true or false, and for null it emits false or null depending on
 * the writer's feature mask. fromJson handles boolean and integer tokens directly and advances the
 * lexer to the next comma. Any other token goes through a generic parse and then
 * TypeUtils.castToBoolean.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.json.cache.key.SerializerFeature;

import java.lang.reflect.Type;

public final class BooleanCodec implements ObjectWriter, JsonParser3 {

    public static final BooleanCodec INSTANCE = new BooleanCodec();

    @Override
    public void write(JsonSerializer serializer, Object object, Object fieldName, Type fieldType) {
        JsonWriter out = serializer.writer;

        Boolean value = (Boolean) object;

        if (value == null) {
            // A null Boolean is written as false only when the WriteNullBooleanAsFalse bit is set
            // in the writer's features.
            if ((out.features & SerializerFeature.WriteNullBooleanAsFalse.mask) != 0) {
                out.write("false");
            } else {
                out.writeNull();
            }
        } else if (value.booleanValue()) {
            out.write("true");
        } else {
            out.write("false");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T fromJson(JsonParser2 parser, Type clazz, Object fieldName) {
        final JsonLexer lexer = parser.lexer;
        int token = lexer.token();
        Boolean booleanValue;
        // token codes: 6 = true, 7 = false, 2 = integer literal; 16 = comma
        if (token == 6) {
            lexer.nextToken(16);
            booleanValue = Boolean.TRUE;
        } else if (token == 7) {
            lexer.nextToken(16);
            booleanValue = Boolean.FALSE;
        } else if (token == 2) {
            int val = lexer.intValue();
            lexer.nextToken(16);
            // Only the integer 1 maps to true. Values such as 0, 2 and -1 all give false.
            if (val == 1) {
                booleanValue = Boolean.TRUE;
            } else {
                booleanValue = Boolean.FALSE;
            }
        } else {
            // Other tokens, such as strings, are parsed generically. A parsed null returns null
            // rather than false.
            Object value = parser.parse();

            if (value == null) {
                return null;
            }

            booleanValue = TypeUtils.castToBoolean(value);
        }
        return (T) booleanValue;
    }
}
