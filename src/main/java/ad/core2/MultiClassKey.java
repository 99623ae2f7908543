/*
 * Pairs two classes into a map key whose equality and hash depend on both, in order. The
 * no-argument constructor and set let one instance be refilled and reused for lookups. Both fields
 * must be non-null before equals or hashCode, which dereference them.
 */
package ad.core2;

public class MultiClassKey {

    public Class<?> first;
    public Class<?> second;

    public MultiClassKey() {

    }

    public MultiClassKey(Class<?> first, Class<?> second) {
        set(first, second);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal.
        if (o == null || MultiClassKey.class != o.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        if (!first.equals(that.first)) {
            return false;
        }
        if (!second.equals(that.second)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        // Order matters: (A, B) and (B, A) are different keys when A and B differ.
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
    }

    public void set(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }
}
