/*
 * Final empty class with no fields, methods or declared constructor.
 */
package ad.core2;

public final class EmptyHolder2 {
}
