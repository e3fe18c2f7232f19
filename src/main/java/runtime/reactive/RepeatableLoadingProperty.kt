package runtime.reactive

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class RepeatableLoadingProperty<T>(
    block: suspend Lifetimed.() -> T,
    override val lifetime: Lifetime
) : LifetimedLoadingProperty<T>, Lifetimed {
    /**
     * Firing this Unit property is what restarts loading; each fire runs block again.
     */
    private val reloadTrigger = Property(Unit)
    /**
     * Every loading value is delegated to this loader, so reload only needs to touch the trigger.
     */
    private val loader: UnionLifetimedLoadingProperty<Unit, T> =
        reloadTrigger.loadFromProperty(CoroutineStart.DEFAULT, blockWithValue = { block() })
    override fun getLoadingValues(): LifetimedLoadingPropertyImpl<T> = loader.lastLoaded
    override fun unionValues(): Property<LoadingValue<UnionLifetimedValue<T>>> = loader.loadingSource
    override fun getSource(): Source<LoadingValue<T>> = loader.source
    override fun getValue(): LoadingValue<T> = loader.value

    override fun forEach(sink: (LoadingValue<T>) -> Unit, lifetime: Lifetime) {
        loader.forEach(sink, lifetime)
    }

    /**
     * Starts a new run of block with the same lifetime.
     */
    fun reload() {
        reloadTrigger.fire()
    }


}
