/*
 * Loading property whose members all delegate to a loader that loadFromProperty builds over a Unit
 * trigger property. reload fires that trigger, which is the only input handed to the loader.
 */
package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class RepeatableLoadingProperty<T>(
    block: suspend Lifetimed.() -> T,
    override val lifetime: Lifetime
) : LifetimedLoadingProperty<T>, Lifetimed {
    /**
     * Its value is always Unit; only its firing matters, as the property passed to
     * loadFromProperty.
     */
    private val reloadTrigger = PropertyImpl(Unit)
    private val loader: LifetimedLoadingPropertyImpl<T> =
        loadFromProperty(reloadTrigger, CoroutineStart.DEFAULT) { block() }
    override val loadingValues: LifetimedLoadingProperty<T> get() = loader.lastLoaded
    override val lastLoaded: Property<LoadingValue<T>> get() = loader.lastLoaded
    override val unionValues: Property<LoadingValue<UnionLifetimedValue<T>>> get() = loader.unionValues
    override val source: Source<LoadingValue<T>> get() = loader.source
    override val value: LoadingValue<T> get() = loader.value

    override fun observe(sink: (LoadingValue<T>) -> Unit, lifetime: Lifetime) {
        loader.observe(sink, lifetime)
    }

    /**
     * Callers on any path reach the loader only through this trigger; there is no direct restart
     * method.
     */
    fun reload() {
        reloadTrigger.fire()
    }


}
