/*
 * Wraps one fixed LoadingValue as a loading property whose value never changes. Value, source,
 * observation and lastLoaded all delegate to one immutable property. loadingValues builds its own
 * immutable copy lazily, on first access.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class ImmutableLoadingProperty<T>(val loadingValue: LoadingValue<T>) : LoadingProperty<T>, Property<LoadingValue<T>> {
    private val impl = immutable(loadingValue)

    override val loadingValues: Property<LoadingValue<T>> by lazy { immutable(loadingValue) }

    private val lazyValueProperty: Property<LoadingValue<T>>? by lazy { immutable(loadingValue) }

    override val lastLoaded: Property<LoadingValue<T>>
        get() = impl

    override val source: Source<LoadingValue<T>>
        get() = impl.source

    override val value: LoadingValue<T>
        get() = impl.value

    override fun observe(sink: (LoadingValue<T>) -> Unit, lifetime: Lifetime) = impl.observe(sink, lifetime)
}
