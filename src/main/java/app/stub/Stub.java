/*
 * Declares an empty final class that has no fields or methods.
 */
package app.stub;

public final class Stub {}
