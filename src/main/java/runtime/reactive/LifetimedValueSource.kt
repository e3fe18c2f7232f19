package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

class LifetimedValueSource<T>(private val sourceLifetime: Lifetime) : Source<LifetimedValue<T>> {
    private val valueSource: ValueSource<LifetimedValue<T>> = ValueSource()
    val sequentialLifetimes = SequentialLifetimes(sourceLifetime)

    override fun forEach(handler: (LifetimedValue<T>) -> Unit, lifetime: Lifetime) {
        // Subscribing with an already terminated lifetime does nothing.
        if (lifetime.isTerminated) return
        valueSource.forEach(handler, lifetime)
    }

    fun addValue(value: T): LifetimeSource {
        // Adding a value after the source lifetime has ended throws.
        if (sourceLifetime.isTerminated) error("Source lifetime terminated.")

        // Taking the next sequential lifetime ends the previous value's lifetime first.
        val lt = sequentialLifetimes.next()
        applyValue(value, lt)
        return lt
    }

    /**
     * The current value with its lifetime, or None when there is none.
     */
    val value: Maybe<LifetimedValue<T>>
        get() = valueSource.value

    /**
     * Makes the next value from the lifetime that it gets, as [addValue] does with a ready value.
     */
    fun applyValue(create: (LifetimeSource) -> T): LifetimeSource {
        if (sourceLifetime.isTerminated) error("Source lifetime terminated.")
        val lt = sequentialLifetimes.next()
        applyValue(create(lt), lt)
        return lt
    }

    /**
     * Waits for a value (the current one, if there is one) and returns it.
     */
    suspend fun awaitValue(lifetime: Lifetime): T = awaitFirst(lifetime).value

    private fun applyValue(value: T, lifetime: LifetimeSource) {
        // When this value's lifetime ends, the current value is cleared to None.
        lifetime.onTermination {
            valueSource.value = Maybe.None
            (valueSource.value as? Maybe.Just<LifetimedValue<T>>)?.let { valueSource.signal.fire(it.value) }
        }

        val v = LifetimedValue<T>(value, lifetime)
        // The value is stored before firing, so subscribers reading the current value see it.
        valueSource.value = Maybe.Just(v)
        valueSource.signal.fire(v)
    }
}
