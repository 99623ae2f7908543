/*
 * Both methods return their input unchanged, so encode followed by decrypt gives back the original
 * and null passes through as null.
 */
package com.torrotra.sdk;

/**
 * The codec of the strategy server's bodies. Its key is not in the app, so bodies go and come as
 * they are.
 */
public class CryptoUtils {
    public static String encode(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
