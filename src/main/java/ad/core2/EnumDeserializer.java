/*
 * Reads an enum value from JSON in one of two ways. A numeric token is used as an index into the
 * constants. A string token is hashed and looked up in a sorted hash table built once in the
 * constructor. A null-like token gives null, and any other token is parsed and then rejected. Each
 * instance is tied to one enum class.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.json.JsonException;

import java.lang.reflect.Type;
import java.util.Arrays;

public class EnumDeserializer implements JsonParser3{
    public final Class<?> clazz;
    public final Enum  [] enumConstants;
    public final Enum []     sortedConstants;
    public long[]            sortedHashes;

    /**
     * Each constant name is hashed by starting from a fixed seed and, for each char, xoring in the
     * char and then multiplying by a fixed odd constant. sortedConstants[i] then holds the
     * constant whose hash is sortedHashes[i], so a binary-search index maps straight to a
     * constant.
     */
    public EnumDeserializer(Class<?> clazz){
        this.clazz = clazz;
        enumConstants = (Enum[]) clazz.getEnumConstants();
        int len = enumConstants.length;
        long [] valueAry = new long[len];
        sortedHashes = new long[enumConstants.length];
        for(int i = 0 ; i < enumConstants.length; i++){
            String name = enumConstants[i].name();
            long hash = (long) -3750763034362895579L;
            for (int j = 0; j < name.length(); ++j) {
                char c = name.charAt(j);
                hash ^= c;
                hash *= 1099511628211L;
            }

            valueAry[i] = hash;
            sortedHashes[i] = hash;
        }

        // The sort has to finish before sortedConstants is built, and fromJson's binarySearch
        // needs the array in sorted order.
        Arrays.sort(sortedHashes);
        sortedConstants = new Enum[enumConstants.length];
        for(int i = 0; i < sortedHashes.length; i++){
            for(int j = 0; j < len; j++){
                if(sortedHashes[i] == valueAry[j]){
                    sortedConstants[i] = enumConstants[j];
                    break;
                }
            }
        }
    }

    @Override
    public <T> T fromJson(JsonParser2 parser, Type type, Object fieldName) {
        try{
            JsonLexer in = parser.lexer;
            int token = in.token;
            // An integer token is used as an index into enumConstants. For an enum with two
            // constants, 1 gives the second one and 2 throws JsonException.
            if(token == 2){
                int value = in.scanInt();
                in.nextToken(16);
                if(value < 0 || value >= enumConstants.length){
                    throw new JsonException("parse enum " + clazz.getName()
                            + " error, value : " + value);
                }
                return (T) enumConstants[value];
            }else if(token == 4){
                String value = in.stringVal();
                in.nextToken(16);
                if(value.length() == 0){
                    return null;
                }
                long hash = (long) -3750763034362895579L;
                for(int i = 0; i < value.length(); i ++){
                    char c = value.charAt(i);
                    hash ^= c;
                    hash *= 1099511628211L;
                }

                int scanValue = Arrays.binarySearch(sortedHashes, hash);
                if(scanValue < 0){
                    return null;
                }

                return (T) sortedConstants[scanValue];
            }else if(token == 8) {
                in.nextToken(16);
                return null;
            }
            else{
                Object value = parser.parse();
                throw new JsonException("parse enum " + clazz.getName()
                        + " error, value : " + value);
            }
        }catch (JsonException e){
            throw e;
        }catch (Exception e){
            throw new JsonException(e.getMessage(), e);
        }
    }
}
