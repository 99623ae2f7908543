/*
 * Builds synthetic stack frames from a fresh Exception, labelled with the StringKeyMarker or
 * TypeKeyMarker simple name.
 */
package trace

internal class CallerTrace {

    fun stringKeyElement(): StackTraceElement {
        return stackElement(
                Exception(),
                StringKeyMarker::class.java.simpleName
        )
    }

    fun typeKeyElement(): StackTraceElement {
        return stackElement(
                Exception(),
                TypeKeyMarker::class.java.simpleName
        )
    }
}
