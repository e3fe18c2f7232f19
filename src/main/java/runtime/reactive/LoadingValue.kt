/*
 * Holds an asynchronous result in one of three states: still loading, failed with an error, or
 * loaded.
 */
package runtime.reactive

sealed class LoadingValue<out T> {
    companion object

    /**
     * Typed as Nothing, so this one object fits any LoadingValue<T>.
     */
    object Loading : LoadingValue<Nothing>() {
        override fun toString() = "AsyncValue.Loading"
    }

    data class Failure<T>(val error: Throwable) : LoadingValue<T>()

    data class Loaded<T>(val value: T) : LoadingValue<T>()
}
