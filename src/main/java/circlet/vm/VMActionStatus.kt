/*
 * Lifecycle of one action run: idle, in progress, then success with its value or failure with its
 * error.
 */
package circlet.vm

sealed class VMActionStatus<out T> {
    class ActionSuccess<out T>(val value: T): VMActionStatus<T>()
    class ActionFailed(val error: Throwable): VMActionStatus<Nothing>()
    object ActionInProgress : VMActionStatus<Nothing>()
    object ActionIdle : VMActionStatus<Nothing>()
}
