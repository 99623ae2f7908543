/*
 * A cache key that joins a name with another DigestUpdatable key. equals and hashCode use both
 * parts, and updateDigest feeds the name's UTF-8 bytes and then the secondary key into the digest.
 * Both fields must be non-null, because equals, hashCode and updateDigest dereference them.
 */
package ad.core2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class CompositeKey implements DigestUpdatable {

    public final String name;
    public final DigestUpdatable secondaryKey;

    public CompositeKey(String name, DigestUpdatable secondaryKey) {
        this.name = name;
        this.secondaryKey = secondaryKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Requires an exact class match, so a subclass instance is never equal to a CompositeKey.
        if (o == null || CompositeKey.class != o.getClass()) {
            return false;
        }

        CompositeKey other = (CompositeKey) o;

        if (!name.equals(other.name)) {
            return false;
        }
        if (!secondaryKey.equals(other.secondaryKey)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // The result is 31 times the name's hash plus the secondary key's hash.
        result = 31 * result + secondaryKey.hashCode();
        return result;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // The name goes in first. Reversing the order would change the digest and so every key
        // derived from it.
        messageDigest.update(name.getBytes("UTF-8"));
        secondaryKey.updateDigest(messageDigest);
    }

}
