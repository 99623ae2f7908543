/*
 * Runs a subclass's encodeValue with the serializer context and separator held in thread-local
 * slots, so encodeValue reads them without parameters and may change the separator that is
 * returned.
 */
package ad.core2;

public abstract class AbstractDelimitedEncoder implements Marker3 {
  public static final ThreadLocal<JsonSerializer> currentContext = new ThreadLocal<JsonSerializer>();
  public static final ThreadLocal<Character> currentSeparator = new ThreadLocal<Character>();
  public static final Character defaultSeparator = ',';

  public final char encodeWithSeparator(JsonSerializer context, Object o, char separator) {
    currentContext.set(context);
    currentSeparator.set(separator);
    encodeValue(o);
    currentContext.set(null);
    return currentSeparator.get();
  }

  public abstract void encodeValue(Object o);
}
