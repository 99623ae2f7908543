/*
 * No-op resource encoder shared as one unchecked-cast instance: its id is empty, and encode writes
 * nothing and reports failure.
 */
package ad.core2;

import java.io.OutputStream;

public class EmptyEncoder<T> implements ResourceEncoder<T> {

    public static final EmptyEncoder<?> EMPTY = new EmptyEncoder<>();

    @SuppressWarnings("unchecked")
    public static <T> ResourceEncoder<T> getEmpty() {
        return (ResourceEncoder<T>) EMPTY;
    }

    @Override
    public String getId() {
        return "";
    }

    @Override
    public boolean encode(T data, OutputStream os) {
        return false;
    }
}
