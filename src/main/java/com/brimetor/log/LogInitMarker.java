/*
 * Declares an empty final class with no members, so nothing in it runs.
 */
package com.brimetor.log;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class LogInitMarker {

}
