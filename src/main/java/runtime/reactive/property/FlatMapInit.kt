/*
 * Builds a property that holds an initial value until the suspending calc, run for each source
 * value, yields an inner property whose values it then copies.
 */
package runtime.reactive.property

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.defaultDispatcher
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

fun <T, U> Lifetimed.flatMapInit(
        p: Property<T>,
        initial: U,
        calc: suspend (Lifetimed, T) -> Property<U>
): PropertyImpl<U> {
    val result = PropertyImpl(initial)
    // UNDISPATCHED start runs calc at once in the caller until it first suspends, and the inner
    // observation ends when that value's lifetime lt ends.
    p.forEachLifetime(lifetime) { lt, value ->
        launchWithLifetime(lt, defaultDispatcher(), start = CoroutineStart.UNDISPATCHED) {
            calc(lt, value).observe({ result.value = it }, lt)
        }
    }
    return result
}

/**
 * Overload for a calc that does not need the per-value lifetime.
 */
fun <T, U> Lifetimed.flatMapInit(
        p: Property<T>,
        initial: U,
        calc: suspend (T) -> Property<U>
): PropertyImpl<U> = flatMapInit(p, initial) { _, value -> calc(value) }
