package runtime.reactive

import libraries.coroutines.extra.Lifetimed

/**
 * Maps the loaded value to a new value.
 */
internal class MapLoadingValue1<out A, out R>(
    private val function: suspend Lifetimed.(value: A) -> R,
    private val value: LoadingValue.Loaded<A>,
) : suspend (Lifetimed) -> R {
    /**
     * Unwraps the loaded value and calls the function with the given Lifetimed as receiver.
     */
    override suspend fun invoke(lifetimed: Lifetimed): R {
        return lifetimed.function(value.value)
    }
}
