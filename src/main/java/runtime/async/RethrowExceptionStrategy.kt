/*
 * An exception strategy that answers Rethrow for every throwable, whatever its type.
 */
package runtime.async

internal class RethrowExceptionStrategy : ExceptionHandleStrategy {
    override fun handle(t: Throwable): ExceptionHandleStrategy.Action = when {
        else -> ExceptionHandleStrategy.Action.Rethrow
    }
}
