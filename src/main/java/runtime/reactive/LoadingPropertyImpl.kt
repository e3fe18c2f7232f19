package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 *  Wraps a property of loading values and exposes, alongside it, a view that keeps the most recently
 *  loaded value.
 */
@Deprecated("Poorly specified")
class LoadingPropertyImpl<T>(val lifetime: Lifetime, val loadingValue: Property<LoadingValue<T>>) : LoadingProperty<T>,
    Property<LoadingValue<T>> by loadingValue {

    /** Only propagate loaded values. Non-loaded events keep the last loaded value
     * (or the initial value if nothing has loaded yet). */
    override val lastLoaded : Property<LoadingValue<T>> by lazy {
        // Local copy keeps the derived block reading the constructor lifetime.
        val lifetime: Lifetime = lifetime

        // Seeded from the current value, so before any Loaded event the view repeats that initial
        // value, even if it is a non-loaded state.
        var ref: LoadingValue<T> = loadingValue.value

        derived(lifetime, false) {
            val value = read(loadingValue)
            when (value) {
                is LoadingValue.Loaded -> ref = LoadingValue.Loaded<T>(value.value)
                else -> {}
            }
            // Non-Loaded events leave ref untouched, so the previous Loaded value is emitted
            // again.
            ref
        }
    }

    /** Coalesce loading phases of the wrapped property. */
    override val loadingValues: Property<LoadingValue<T>> by lazy {
        lifetime.debounceLoading(loadingValue)
    }

    private val debouncedMap by lazy { LinkedHashMap<Any, Any>() }

}
