/*
 * Integer-valued priority compared by value. Five shared constants cover 0 to 4, and the public
 * constructor can build any other value.
 */
package app.core;

import java.util.Arrays;

public final class Priority {

    public static final Priority ZERO = new Priority(0);
    public static final Priority ONE = new Priority(1);
    public static final Priority TWO = new Priority(2);
    public static final Priority THREE = new Priority(3);
    public static final Priority FOUR = new Priority(4);

    public final int value;

    public Priority(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Priority that = (Priority) obj;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        // Boxes value into a one-element array, so value 2 hashes to 31 + 2 = 33, which keeps
        // hashCode consistent with equals on value.
        return hash(value);
    }

    public final int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
