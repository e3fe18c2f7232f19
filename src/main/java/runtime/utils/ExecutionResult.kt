/*
 * Sealed outcome: Ok holds a value, while Terminated and MaxRetryCountReached carry none.
 */
package runtime.utils

sealed class ExecutionResult<T: Any> {
        class Ok<T: Any>(val value: T) : ExecutionResult<T>()

        class Terminated<T: Any> : ExecutionResult<T>()

        class MaxRetryCountReached<T: Any> : ExecutionResult<T>()
}
