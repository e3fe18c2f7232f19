/*
 * Turns a loading value that wraps a property into a property of loading values. A Loaded input
 * maps its property within the given lifetime, wrapping each value as Loaded. Loading and Failure
 * become immutable properties, and Failure keeps its error.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.property.map

private object FlattenLoadingValue : (Lifetimed, LoadingValue<Property<Any?>>) -> Property<LoadingValue<Any?>> {
    override fun invoke(lifetimed: Lifetimed, loading: LoadingValue<Property<Any?>>): Property<LoadingValue<Any?>> {
        return when (loading) {
            is LoadingValue.Loaded -> loading.value.map(lifetimed.lifetime) { v -> LoadingValue.Loaded(v) }
            LoadingValue.Loading -> immutable(LoadingValue.Loading)
            is LoadingValue.Failure -> immutable(LoadingValue.Failure(loading.error))
        }
    }
}
