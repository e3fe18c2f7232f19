/*
 * Reads the loaded value of a loading property, then builds a new Property from it by calling the
 * function with the loadable as its Lifetimed receiver.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private class FlatMapLoadingNestedProperty1<T, V>(
        private val function: Lifetimed.(V) -> Property<T>,
        private val property: Property<LoadingValue<V>>
) : (Any) -> Property<T> {
    override fun invoke(it: Any): Property<T> {
        val loading = it as XTrackableLifetimedLoading
        val inner = loading.readLoadedValue(property)
        // The function runs again on each invoke, so a new property can be built whenever the
        // input changes.
        return loading.function(inner)
    }
}
