/*
 * Something that writes its contents into a MessageDigest and also declares equals and hashCode.
 */
package ad.core2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface DigestUpdatable {

    void updateDigest(MessageDigest digest) throws UnsupportedEncodingException;

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
