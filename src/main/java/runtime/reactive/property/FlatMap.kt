package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.flatMapLoading as flatMapLoadingOf

/**
 * Converts property of type T to a property of type U by [calc] function, which takes [T] and returns [Property]<[U]>.
 * The result of [calc] unwrapped and is taken an actual value.
 * WARNING: [calc] should be fast and produce no side effects because it will be invoked on each value from [p].
 */
fun <T, U> Lifetimed.flatMap(p: Property<T>, calc: (Lifetimed, T) -> Property<U>): Property<U> {
    // With a terminated lifetime nothing can be observed, so calc's property is returned directly.
    if (lifetime.isTerminated) {
        return calc(lifetime, p.value)
    }

    val sequentialLifetimes = SequentialLifetimes(lifetime)
    // Each outer value gets its own lifetime; next() ends the previous one.
    var l = sequentialLifetimes.next()
    // Computed eagerly so the result has a value before observe fires.
    val firstFlatMapped = calc(l, p.value)
    var isFirst = true
    val result = PropertyImpl(firstFlatMapped.value)

    p.observe({
        val flatMapped = when {
            // The first callback reuses firstFlatMapped instead of calling calc twice for the same
            // value.
            isFirst -> firstFlatMapped.also { isFirst = false }
            else -> sequentialLifetimes.next().let { lifetimeN ->
                l = lifetimeN
                calc(lifetimeN, it)
            }
        }
        flatMapped.observe({
            // Skips values arriving after l has been replaced by a newer outer value.
            if (!l.isTerminated) {
                result.value = it
            }
        }, l)
    }, lifetime)

    return result
}

fun <T1 : Any, T2, U> Lifetimed.flatMap(
        p1: Property<T1>,
        p2: Property<T2>,
        calc: (Lifetimed, T1, T2) -> Property<U>
): Property<U> {
    // map2 yields a property of properties; the identity lambda unwraps it.
    return flatMap(map2(p1, p2, calc)) { _, p -> p }
}

fun <T, U> Property<T>.flatMapOn(lifetime: Lifetimed, calc: (Lifetimed, T) -> Property<U>): Property<U> =
        lifetime.flatMap(this, calc)

/**
 * Keeps the receiver's lifetime, so the result lives exactly as long as the source.
 */
fun <T : Any, U> LifetimedProperty<T>.flatMap(calc: (Lifetimed, T) -> Property<U>): LifetimedProperty<U> =
        LifetimedProperty(lifetime, flatMap(prop, calc))

fun <T, U> Lifetimed.flatMap(p: Property<T>, calc: (T) -> Property<U>): Property<U> = flatMap(p) { _, value -> calc(value) }

/** The loaded value's inner loading property, loaded when both are; as [runtime.reactive.flatMapLoading]. */
@Suppress("DEPRECATION")
fun <T, R> Property<runtime.reactive.LoadingValue<T>>.flatMapLoading(
    lifetime: libraries.coroutines.extra.Lifetime,
    calc: Lifetimed.(T) -> runtime.reactive.LoadingProperty<R>
): runtime.reactive.LifetimedLoadingPropertyImpl<R> = lifetime.flatMapLoadingOf(this, calc)
