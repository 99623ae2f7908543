/*
 * Turns a throwable's top frame into a synthetic frame that keeps its file and line but sets the
 * method to "_" and the class to "_COROUTINE." plus the given name, e.g.
 * "_COROUTINE.StringKeyMarker".
 */
package trace

internal fun stackElement(e: Throwable, packageName: String): StackTraceElement {
    return e.createStackElement(packageName)
}

private const val COROUTINE_SUFFIX: String = "_COROUTINE"

/**
 * 以当前异常的首个栈帧位置构造一个人工栈帧
 */
private fun Throwable.createStackElement(packageName: String): StackTraceElement {
    // An empty stack trace makes this throw ArrayIndexOutOfBoundsException.
    val element = stackTrace[0]
    return StackTraceElement(
            COROUTINE_SUFFIX + "." + packageName,
            "_",
            element.fileName,
            element.lineNumber
    )
}
