/*
 * Supplies a typed request runner chosen by two boolean flags.
 */
package ad.core2;

public interface RunnerSource<R>  {
    TypedResult<R> getRunner(boolean isRead, boolean isObj);
}
