/*
 * Makes a random UUID string and returns Encoder.encode of it, or the raw UUID if encoding throws.
 */
package com.torrotra.sdk;

import java.util.UUID;

public class UuidUtil {
    public static String createUuid() {
        String uuid = UUID.randomUUID().toString();
        try {
            return Encoder.encode(uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }
}
