/*
 * Runs a subclass's write with a serializer and a character exposed through thread-local fields.
 * encode sets both, calls write with the registry, then clears only the serializer.
 */
package ad.core2;

public abstract class ScopedCharEncoder implements Marker3 {

  public static final ThreadLocal<JsonSerializer> currentSerializer = new ThreadLocal<>();
  public static final ThreadLocal<Character> currentChar = new ThreadLocal<>();
  public static final Character SEPARATOR = ',';

  public abstract void write(Object indentWriter);

  public final char encode(JsonSerializer writer, Object registry, char indentText) {
    currentSerializer.set(writer);
    currentChar.set(indentText);
    write(registry);
    currentSerializer.set(null);
    // currentChar is not cleared, so the result is whatever write stored there, or indentText if
    // write left it alone.
    return currentChar.get();
  }

}
