/*
 * Generic interface with type parameter R and no methods.
 */
package ad.core2;

public interface TypedResult<R> {
}
