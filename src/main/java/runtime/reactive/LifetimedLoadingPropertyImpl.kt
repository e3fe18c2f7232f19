/*
 * Unwraps a property of loading states whose loaded values carry their own lifetimes and presents
 * it as a loading property of the bare values. The unwrapped view is built on construction. The
 * last-loaded and debounced views are built lazily on first access, and each is another instance
 * of this class over a derived source tied to the constructor lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested

class LifetimedLoadingPropertyImpl<T>(
    val lifetime: Lifetime,
    loadingSource: Property<LoadingValue<UnionLifetimedValue<T>>>
) : LifetimedLoadingProperty<T>, Property<LoadingValue<T>> {
    override val unionValues: Property<LoadingValue<UnionLifetimedValue<T>>> = loadingSource

    /**
     * Set by derivedLoading: firing it loads the value again on the same inputs; null for other sources.
     */
    internal var reloadTrigger: MutableProperty<Unit>? = null

    /**
     * Returns the same lazily built instance as lastLoaded.
     */
    override val loadingValues: LifetimedLoadingProperty<T>
        get() {
            return lastLoaded
        }

    /**
     * Loaded drops the attached lifetime, while Failure and Loading pass through, so observers and
     * value only ever see the bare T.
     */
    private val valueProperty = derived(lifetime) {
        loadingSource.let { property ->
            when (val inner = read(property)) {
                is LoadingValue.Loaded -> LoadingValue.Loaded(inner.value.value)
                is LoadingValue.Failure -> LoadingValue.Failure(inner.error)
                LoadingValue.Loading -> LoadingValue.Loading
            }
        }
    }

    override fun observe(sink: (LoadingValue<T>) -> Unit, lifetime: Lifetime) =
        valueProperty.observe(sink, lifetime)

    override val source: Source<LoadingValue<T>> get() = valueProperty.source
    override val value: LoadingValue<T> get() = valueProperty.value

    // Holds on to the most recent loaded value while the source is loading or failing
    override val lastLoaded: LifetimedLoadingPropertyImpl<T> by lazy {
        val lifetimes = SequentialLifetimes(lifetime)
        // Seeded with the source's state at first access, which may still be Loading or Failure
        // until a Loaded arrives.
        var lastLoaded = unionValues.value
        val p = derived(lifetime) {
            when (val inner = read(unionValues)) {
                is LoadingValue.Loaded -> {
                    val v = inner.value
                    // Each new loaded value takes the next sequential lifetime into its union
                    // lifetime.
                    val l = lifetimes.next()
                    v.lifetime.addToUnion(l)
                    lastLoaded = LoadingValue.Loaded(v)
                }
                else -> {}
            }
            // Other states keep the previous result: Loaded(a), Loading, Failure gives a, a, a.
            lastLoaded
        }

        LifetimedLoadingPropertyImpl<T>(lifetime, p)
    }

    private val debounced by lazy {
        val reLifetime = lifetime
        val reInitial = unionValues.value
        val reValueSource = unionValues
        val reUnionSource = reValueSource.debounceSource(300, 1000)

        val l2 = reLifetime.nested()
        // Starts from the source's state at first access instead of waiting for the first
        // debounced emission.
        val debouncedProperty = reUnionSource.toProperty(l2, reInitial)
        val v = derived(reLifetime) {
            val vv = read(debouncedProperty)
            when (vv) {
                is LoadingValue.Loaded -> vv.value.lifetime.addToUnion(this@LifetimedLoadingPropertyImpl.lifetime)
                else -> {}
            }
            // Every state is passed on, and a loaded value's lifetime is also added into the union
            // with this instance's lifetime.
            vv
        }
        LifetimedLoadingPropertyImpl(reLifetime, v)
    }

    private val debouncedMap by lazy { LinkedHashMap<Any?, Any?>() }
}
