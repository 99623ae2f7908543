/*
 * Declares an empty final class that has no fields or methods.
 */
package app.stub0;

public final class Stub0 {}
