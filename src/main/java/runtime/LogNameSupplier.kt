/*
 * Returns the same fixed logger name string on every call.
 */
package runtime

class LogNameSupplier : () -> Any {
    private val name = "platform-runtime/CoroutineExceptionHandler.kt"
    override fun invoke(): Any = name
}
