/*
 * Folds a property's values into a running accumulator: scan seeds it with calc of o and the
 * current value, then reapplies calc to each source value while the lifetime lasts; seqScan also
 * hands calc a fresh sequential lifetime per step.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes

fun <T, A> Lifetimed.scan(p: Property<T>, o : A, calc : (A, T)->A) : PropertyImpl<A> {
    // With o = 0, a summing calc and p.value = 5, the result starts at 5; a later value 3 makes it
    // 8.
    var accumulator = calc(o, p.value)
    val result = PropertyImpl(accumulator)
    p.source.subscribe({
        accumulator = calc(accumulator, it)
        result.value = accumulator
    }, lifetime)

    return result
}

fun <T> Lifetimed.seqScan(p: PropertyImpl<T>, calc : (Lifetimed, A: T?, value : T)-> T) {
    val lifetimes = SequentialLifetimes(lifetime)
    // The first call receives null as the accumulator because no earlier result exists.
    var accumulator = calc(lifetimes.next(), null, p.value)

    val result = PropertyImpl(accumulator)
    p.source.subscribe({
        // every new value gets a fresh lifetime, terminating the previous one
        val nextLifetime = lifetimes.next()
        accumulator = calc(nextLifetime, accumulator, it)
        result.value = accumulator
    }, lifetime)
}
