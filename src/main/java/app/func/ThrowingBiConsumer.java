/*
 * A two-argument consumer whose accept may throw an exception of type E.
 */
package app.func;

@FunctionalInterface
public interface ThrowingBiConsumer<T,U,E extends Throwable> {
    void accept(T t,U u) throws E;
}
