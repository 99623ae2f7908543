/*
 * Declares an empty final class with no members or behavior at all.
 */
package app.stub2;

public final class EmptyStub {}
