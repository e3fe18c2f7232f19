/*
 * Outcome of a computation: either a value or the throwable that ended it.
 */
package runtime.reactive

sealed class Result<out T>() {
    class Success<out T>(val value: T) : Result<T>()
    class Failure(val throwable: Throwable) : Result<Nothing>()

    companion object {
        const val defaultTag = 0
    }
}
