/*
 * Supplies one shared DigestUpdatable that adds nothing to a MessageDigest, so the digest stays
 * the same as if it were never passed in.
 */
package ad.core2;

import java.security.MessageDigest;

public final class EmptySignature implements DigestUpdatable {
    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature obtain() {
        return INSTANCE;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // No-op.
    }
}
