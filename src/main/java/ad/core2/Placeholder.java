/*
 * Declares a class with no fields, methods or explicit constructors.
 */
package ad.core2;

public class Placeholder {
    // Empty.
}
