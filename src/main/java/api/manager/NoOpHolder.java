/*
 * Declares an empty final class with no fields or methods.
 */
package api.manager;

public final class NoOpHolder {}
