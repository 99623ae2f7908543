package app.callback2

/** A value supplied on demand. */
typealias Callback0<T> = () -> T

/** A callback with one argument that Java code can pass as a lambda. */
fun interface Callback1<P, R> {
    fun invoke(p: P): R
}
