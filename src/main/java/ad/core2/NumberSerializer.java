/*
 * Converts floating-point numbers to and from JSON text. write prints a Float or Double, turning
 * null, NaN and infinities into null or 0, and can add a type letter. fromJson picks a Java number
 * type from the kind of token the lexer shows next and from the requested target type. When the
 * token is neither kind, it falls back to a generic parse followed by a TypeUtils cast. instance
 * is one shared object whose format field, if set, changes how doubles are written for every
 * caller.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.json.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberSerializer implements ObjectWriter, JsonParser3 {
    public final static NumberSerializer instance = new NumberSerializer();

    /**
     * When null, doubles use Double.toString. Once set, this format is used for every double that
     * instance writes.
     */
    public DecimalFormat format = null;

    @Override
    public void write(JsonSerializer JsonSerializer, Object object, Object fieldName, Type fieldType) {
        JsonWriter out = JsonSerializer.writer;
        // A null number is written as 0 only when the writer's feature bits include
        // WriteNullNumberAsZero, and as null otherwise.
        if(object == null){
            if ((out.features & SerializerFeature.WriteNullNumberAsZero.mask) != 0){
                out.write('0');
            }
            else {
                out.writeNull();
            }
            return;
        }

        if(object instanceof Float){
            float floatValue = ((Float) object).floatValue();
            // JSON has no NaN or infinity literal, so those values are written as null.
            if (Float.isNaN(floatValue) || Float.isInfinite(floatValue)){
                out.writeNull();
                return;
            }
            else {
                String floatText = Float.toString(floatValue);
                // A trailing ".0" is dropped so whole values look like integers. For example, 3.0f
                // is written as 3, while 2.5f stays 2.5.
                if (floatText.endsWith(".0")) {
                    floatText = floatText.substring(0, floatText.length() - 2);
                }
                out.write(floatText);
            }
            // With WriteClassName set, a suffix letter records the boxed type, so 2.5f is written
            // as 2.5F.
            if ((out.features & SerializerFeature.WriteClassName.mask) != 0) {
                out.write('F');
            }
            return;
        }

        // Any object that reaches this line must be a Double, because no other type is checked
        // before the cast.
        double doubleValue = ((Double) object).doubleValue();
        if (Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)){
            out.writeNull();
            return;
        }
        else {

            String doubleText;
            if(format == null){
                doubleText = Double.toString(doubleValue);
                if (doubleText.endsWith(".0")) {
                    doubleText = doubleText.substring(0, doubleText.length() - 2);
                }
            }else{
                doubleText = format.format(doubleValue);
            }
            out.append(doubleText);
        }

        if ((out.features & SerializerFeature.WriteClassName.mask) != 0) {
            out.write('D');
        }
    }

    @Override
    public <T> T fromJson(JsonParser2 parser, Type type, Object fieldName) {
        JsonLexer in = parser.lexer;
        if(in.peekToken() == 2){
            if(type == double.class || type == Double.class)
            {
                String doubleText = in.numberString();
                in.nextToken(16);
                return (T) Double.valueOf(Double.parseDouble(doubleText));
            }
            else if (type == float.class || type == Float.class){
                String doubleText = in.numberString();
                in.nextToken(16);
                return (T) Float.valueOf(Float.parseFloat(doubleText));
            }
            else {
                // Integer-like tokens read as a long and then narrow. Short and byte use plain
                // casts that wrap, so 300 read as a byte gives 44. Other types get an Integer when
                // the value fits and a Long otherwise, so 5000000000 comes back as a Long.
                long longValue = in.longValue();
                in.nextToken(16);
                if (type == short.class || type == Short.class)
                {
                    return (T) Short.valueOf((short) longValue);
                }
                if (type == byte.class || type == Byte.class)
                {
                    return (T) Byte.valueOf((byte) longValue);
                }
                if (longValue >= Integer.MIN_VALUE && longValue <= Integer.MAX_VALUE) {
                    return (T) Integer.valueOf((int) longValue);
                }
                return (T) Long.valueOf(longValue);
            }
        }
        // Decimal tokens read for double or float parse the lexer's number text. For every other
        // type the value is read as a BigDecimal.
        if(in.peekToken() == 3)
        {
            if(type == double.class || type == Double.class)
            {
                String doubleText = in.numberString();
                in.nextToken(16);
                return (T) Double.valueOf(Double.parseDouble(doubleText));
            }

            if(type == float.class || type == Float.class)
            {
                String doubleText = in.numberString();
                in.nextToken(16);
                return (T) Float.valueOf(Float.parseFloat(doubleText));
            }

            BigDecimal decimalValue = in.decimalValue();
            in.nextToken(16);

            // shortValueExact and byteValueExact throw ArithmeticException when there is a
            // fractional part or the value is out of range. Any type other than short or byte gets
            // the BigDecimal itself.
            if(type == short.class || type == Short.class)
            {
                return (T) Short.valueOf(decimalValue.shortValueExact());
            }

            if(type == byte.class || type == Byte.class)
            {
                return (T) Byte.valueOf(decimalValue.byteValueExact());
            }

            return (T) decimalValue;
        }

        // Any other token is parsed generically, a null result is returned as null, and otherwise
        // the value is cast to the requested type. Types that match none of the checks are cast to
        // long.
        Object value = parser.parse();
        if(value == null){
            return null;
        }

        if(type == double.class || type == Double.class)
        {
            return (T) TypeUtils.castToDouble(value);
        }
        if(type == float.class || type == Float.class) {
            return (T) TypeUtils.castToFloat(value);
        }
        if (type == short.class || type == Short.class)
        {
            return (T) TypeUtils.castToShort(value);
        }
        if (type == byte.class || type == Byte.class)
        {
            return (T) TypeUtils.castToByte(value);
        }

        return (T) TypeUtils.castToLong(value);
    }
}
