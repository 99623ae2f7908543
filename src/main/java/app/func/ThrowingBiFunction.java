/*
 * A two-argument function whose apply may throw an exception of type E.
 */
package app.func;

@FunctionalInterface
public interface ThrowingBiFunction<T,U,R,E extends Throwable> {
    R apply(T t,U u) throws E;
}
