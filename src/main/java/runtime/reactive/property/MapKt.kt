package runtime.reactive.property

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.mapMutable

/**
 * A property holding calc of [p]'s value, updated on each change of [p] while the lifetime lasts.
 */
fun <T, R> Lifetimed.map(p: Property<T>, calc: (T) -> R): PropertyImpl<R> = mapMutable(p, calc)

/**
 * As map, with the lifetime passed to [calc].
 */
fun <T, R> Lifetimed.map(p: Property<T>, calc: (Lifetimed, T) -> R): PropertyImpl<R> = mapMutable(p) { calc(this, it) }

fun <T, R> Property<T>.map(lifetime: Lifetime, calc: (Lifetimed, T) -> R): PropertyImpl<R> = lifetime.mapMutable(this) { calc(lifetime, it) }

fun <T1, T2, R> Lifetimed.map(p1: Property<T1>, p2: Property<T2>, calc: (T1, T2) -> R): PropertyImpl<R> = mapMutable(p1, p2, calc)

fun <T, R> Property<T>.map(lifetime: Lifetime, calc: (T) -> R): PropertyImpl<R> = lifetime.mapMutable(this, calc)

/**
 * The static forms of map that take the lifetime first.
 */
fun <T, R> map(lifetime: Lifetime, p: Property<T>, calc: (T) -> R): PropertyImpl<R> = lifetime.mapMutable(p, calc)

fun <T1, T2, R> map(lifetime: Lifetime, p1: Property<T1>, p2: Property<T2>, calc: (T1, T2) -> R): PropertyImpl<R> =
    lifetime.mapMutable(p1, p2, calc)

/**
 * The static form of map with the lifetime passed to [calc].
 */
fun <T, R> mapProperty(lifetimed: Lifetimed, p: Property<T>, calc: (Lifetimed, T) -> R): PropertyImpl<R> =
    lifetimed.mapMutable(p) { calc(lifetimed, it) }

fun <T1, T2, R> mapPairProperty(lifetimed: Lifetimed, p1: Property<T1>, p2: Property<T2>, calc: (Lifetimed, T1, T2) -> R): PropertyImpl<R> =
    lifetimed.mapMutable(p1, p2) { first, second -> calc(lifetimed, first, second) }

fun <T1, T2, R> Lifetimed.map2(p1: Property<T1>, p2: Property<T2>, calc: (Lifetimed, T1, T2) -> R): Property<R> =
    mapMutable(p1, p2) { first, second -> calc(this, first, second) }

fun <T, R> Property<T>.mapIn(lifetime: Lifetime, calc: (Lifetimed, T) -> R): PropertyImpl<R> = map(lifetime, calc)

/**
 * A property holding calc of [p]'s value while the lifetime lasts, as [map].
 */
fun <T, R> Lifetimed.mapProperty(p: Property<T>, calc: (T) -> R): PropertyImpl<R> = mapMutable(p, calc)

/**
 * A property holding calc of the values of [p1] and [p2], with the lifetime passed to [calc]
 * (see [mapPairProperty]).
 */
fun <T1, T2, R> Lifetimed.mapProperty(p1: Property<T1>, p2: Property<T2>, calc: (Lifetimed, T1, T2) -> R): PropertyImpl<R> =
    mapPairProperty(this, p1, p2, calc)

/**
 * A property holding calc of the values of [p1] and [p2], updated on a change of either.
 */
fun <T1, T2, R> Lifetimed.mapProperties(p1: Property<T1>, p2: Property<T2>, calc: (T1, T2) -> R): PropertyImpl<R> =
    mapMutable(p1, p2, calc)

/**
 * The same as [mapProperties], by the name some callers use.
 */
fun <T1, T2, R> Lifetimed.mapPropertyWith(p1: Property<T1>, p2: Property<T2>, calc: (T1, T2) -> R): PropertyImpl<R> =
    mapMutable(p1, p2, calc)

/**
 * A property holding calc of the values of [p1], [p2] and [p3], updated on a change of any.
 */
fun <T1, T2, T3, R> Lifetimed.mapProperties3(
    p1: Property<T1>,
    p2: Property<T2>,
    p3: Property<T3>,
    calc: (T1, T2, T3) -> R
): PropertyImpl<R> {
    val result = PropertyImpl(calc(p1.value, p2.value, p3.value))
    for (p in listOf(p1, p2, p3)) {
        p.changes.forEach({ result.value = calc(p1.value, p2.value, p3.value) }, lifetime)
    }
    return result
}
