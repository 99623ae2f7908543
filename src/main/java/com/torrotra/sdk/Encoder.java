/*
 * encode returns its input unchanged, null included.
 */
package com.torrotra.sdk;

/**
 * Encodes a request id for the event reports; ids go as they are.
 */
public class Encoder {
    public static String encode(String text) {
        return text;
    }
}
