/*
 * Declares an empty public class with no fields or methods.
 */
package com.torrotra.sdk;

public class EmptyHolder {
}
