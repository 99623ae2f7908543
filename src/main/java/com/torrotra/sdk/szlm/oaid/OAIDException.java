/*
 * A checked exception that carries only a message and no cause.
 */
package com.torrotra.sdk.szlm.oaid;

public class OAIDException extends Exception {
    public OAIDException(String message) {
        super(message);
    }
}
