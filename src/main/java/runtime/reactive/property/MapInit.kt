/*
 * Builds a property whose value comes from a suspending computation over source properties,
 * starting from a given initial value. mapInitList keeps the latest value of each source in a
 * shared list and launches a calculation at once and again after each source change. Each launch
 * takes the next lifetime from a SequentialLifetimes, and a result is written only if that
 * lifetime is still alive. The pair, triple, quad and one-property forms wrap their sources in a
 * list for mapInitList, mapInitSingle relaunches per value through forEachLifetime, and
 * mapInitCoroutine runs its block once.
 */
package runtime.reactive.property

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.asyncWithLifetime
import runtime.dispatcher
import runtime.reactive.CellMutableProperty
import runtime.reactive.LazySequentialLifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.forEachLifetime

fun <T> Lifetimed.mapInitList(
    list: List<Property<T>>,
    initial: T? = null,
    block: suspend (Lifetimed, List<T>) -> T
): PropertyImpl<T> {

    // Slot i holds the latest value of list[i], and observers overwrite slots in place.
    var state = list.map { it.value }.toMutableList()

    // The cast is unchecked, so with the null default the property holds null until the first
    // result arrives.
    val res = PropertyImpl<T>(initial as T)

    val calculateLifetimed = LazySequentialLifetimed(lifetime)

    // On an already ended lifetime the property keeps its initial value and nothing is launched or
    // observed.
    return if (lifetime.isTerminated) res else {
        val immediat = SequentialLifetimes(lifetime)

        // Starts a recalculation; its result is dropped once the given lifetime has ended
        fun launchCalc(lt: Lifetime): Job {
            // UNDISPATCHED runs the block on the caller's thread until its first suspension.
            return asyncWithLifetime(lt, dispatcher(), start = CoroutineStart.UNDISPATCHED) {
                val result = block(calculateLifetimed.lifetimed, state)
                if (!lt.isTerminated) {
                    res.value = result
                }
            }
        }

        launchCalc(immediat.next())

        for ((index, value) in list.withIndex())
            // For sources [a, b], a change of b to 5 sets state[1] = 5 and starts a new
            // calculation with the next lifetime.
            value.source.observe({ nextValue ->
                if (!lifetime.isTerminated) {
                    state[index] = nextValue
                    launchCalc(immediat.next())
                }
            }, lifetime)

        res
    }

}

fun <T> Lifetimed.mapInitCoroutine(
    initial: T? = null,
    block: suspend () -> T
): PropertyImpl<T> {
    val res = PropertyImpl(initial as T)
    // The result is written without a lifetime check.
    asyncWithLifetime(lifetime, dispatcher(), start = CoroutineStart.UNDISPATCHED) {
        res.value = block()
    }
    return res
}

fun <T> Lifetimed.mapInitSingle(
    p: Property<T>,
    initialValue: T? = null,
    block: suspend (Lifetime, T) -> T
): PropertyImpl<T> {
    val res = PropertyImpl(initialValue as T)
    // Each value gets its own lifetime, and a result is written only while that lifetime is alive.
    p.forEachLifetime(lifetime) { lt, v ->
        asyncWithLifetime(lt, dispatcher(), start = CoroutineStart.UNDISPATCHED) {
            val mappedValue = block(lt, v)
            if (!lt.isTerminated)
                res.value = mappedValue
        }
    }
    return res
}

fun Lifetimed.mapInitTriple(
    p1: CellMutableProperty<Boolean>,
    p2: CellMutableProperty<Boolean>,
    p3: CellMutableProperty<Boolean>,
    initialValue: Boolean? = null,
    block: suspend (Lifetimed, Boolean, Boolean, Boolean) -> Boolean
): PropertyImpl<Boolean> =
mapInitList(listOf(p1,p2,p3), initialValue) { l, list ->
    block(l, list[0], list[1], list[2])
}

fun <T> Lifetimed.mapInitPair(
    p1: PropertyImpl<T>,
    p2: PropertyImpl<T>,
    block: suspend (Lifetimed, T, T) -> T
): PropertyImpl<T> = mapInitList(listOf(p1,p2), null) { lifetimed, values ->
    block(lifetimed, values[0], values[1])
}

fun <T> Lifetimed.mapInitQuad(
    p1: PropertyImpl<T>,
    p2: PropertyImpl<T>,
    p3: PropertyImpl<T>,
    p4: PropertyImpl<T>,
    initialValue: T? = null,
    block: suspend (Lifetimed, T, T, T, T) -> T
): PropertyImpl<T> =
mapInitList(listOf(p1,p2,p3,p4), initialValue) { l, l12 ->
    block(l, l12[0], l12[1], l12[2], l12[3])
}

/**
 * [block] of the latest values of [p1] and [p2], computed again when either changes; null until
 * the first result, and a newer computation wins over an older one.
 */
@Suppress("UNCHECKED_CAST")
fun <A, B, R> Lifetimed.mapInitPair(
    p1: Property<A>,
    p2: Property<B>,
    block: suspend (A, B) -> R
): PropertyImpl<R?> = mapInitList(listOf(p1, p2), null) { _, values ->
    block(values[0] as A, values[1] as B)
} as PropertyImpl<R?>

/**
 * [block] of each value of [p], run off the caller; [initial] until the first result, and a newer
 * value's result wins over an older one.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> Lifetimed.mapInit(p: Property<T>, initial: R, block: suspend (T) -> R): PropertyImpl<R> =
    mapInitList(listOf(p) as List<Property<Any?>>, initial) { _, values -> block(values[0] as T) } as PropertyImpl<R>

/**
 * [initial] until [block], started at once, gives its result; as [mapInitCoroutine].
 */
fun <T> Lifetimed.mapInit(initial: T?, block: suspend () -> T): PropertyImpl<T> = mapInitCoroutine(initial, block)
