/*
 * Declares an empty final class that has no fields or methods.
 */
package app.stub4;

public final class Placeholder4 {}
