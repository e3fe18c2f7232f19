/*
 * Creates and links reactive properties. Factory helpers wrap a value in a writable PropertyImpl
 * or a fixed ImmutablePropertyImpl. The Lifetimed and Source extensions build a PropertyImpl fed
 * by subscriptions bound to a lifetime, so updates stop when that lifetime ends. Mapping helpers
 * seed the result from current input values, while Source conversions start from a given value or
 * from one delivered during subscription.
 */
package runtime.reactive

import libraries.collections.Collections
import libraries.collections.MutableSetLike
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.property.flatMap
import kotlin.reflect.KFunction1

private val logger: KLogger = KLoggers.logger { "Property" }

/**
 * Shared set from which PropertyKtOnCreateMutableProperty1 removes a null entry.
 */
val nullableSet: MutableSetLike<(MutableProperty<*>) -> Unit>? = Collections.newMutableSet()
val nullProperty: ImmutablePropertyImpl<Nothing?> = immutable(null)

private val trueProperty = immutable(true)
private val falseProperty = immutable(false)

fun <T> immutable(value: T): ImmutablePropertyImpl<T> = ImmutablePropertyImpl(value)

/** A property that always holds [value]. */
fun <T> constant(value: T): Property<T> = ImmutablePropertyImpl(value)

/**
 * The JVM name keeps this extension from clashing with immutable(value), since both would
 * otherwise be a static immutable taking one Object.
 */
@JvmName("immutableOf")
fun <T> T.immutable(): ImmutablePropertyImpl<T> = ImmutablePropertyImpl(this)

/**
 * Uses forEach, not changes, so if the property delivers its current value on subscription, result
 * is written at once.
 */
fun <T, U> Lifetimed.mapTo(p: Property<T>, result: MutableProperty<U>, calc: (T) -> U) {
    p.forEach({ result.value = calc(it) }, lifetime)
}

/**
 * Any item's change rebuilds the list from every item; e.g. items 1, 2, 3 with the second set to 5
 * give [1, 5, 3].
 */
fun <T> Lifetimed.listMap(list: List<Property<T>>): PropertyImpl<List<T>> {
    val result = PropertyImpl(list.map { it.value })
    list.forEach { item ->
        item.changes.forEach({ result.value = list.map { it.value } }, lifetime)
    }
    return result
}

/**
 * Subscribes to changes only, since the seed already covers the current value.
 */
fun <T, R> Lifetimed.mapMutable(p: Property<T>, calc: (T) -> R): PropertyImpl<R> {
    val result = PropertyImpl(calc(p.value))
    p.changes.forEach({ result.value = calc(it) }, lifetime)
    return result
}

fun <T, I, R> Lifetimed.mapMutable(p: Property<T>, property: Property<I>, combine: (T, I) -> R): PropertyImpl<R> {
    // The second property emits its current value on subscription; the initial result already covers it.
    var skipFirst = true
    val result = PropertyImpl(combine(p.value, property.value))

    // skipFirst is shared by all inner subscriptions and flips once, so only the very first
    // emission is dropped. E.g. p at 1 and property at 10 give combine(1, 10), and property moving
    // to 20 writes combine(1, 20). A later value of p subscribes again, and that subscription's
    // first emission is written.
    p.forEachLifetime(lifetime) { lt, first ->
        property.forEach({ second ->
            if (!skipFirst) {
                result.value = combine(first, second)
            } else {
                skipFirst = false
            }
        }, lt)
    }
    return result
}

fun <T, R> Source<T>.toMutableProperty(lifetime: Lifetime, initialValue: R, transform: (T) -> R): PropertyImpl<R> {
    val result = PropertyImpl(initialValue)
    forEach({ result.value = transform(it) }, lifetime)
    return result
}

fun <T> Source<T>.toProperty(lifetime: Lifetime, initialValue: T): PropertyImpl<T> {
    val result = PropertyImpl(initialValue)
    forEach({ result.value = it }, lifetime)
    return result
}

@Suppress("UNCHECKED_CAST")
fun <T> Source<T>.toPropertyUnsafe(lifetime: Lifetime): PropertyImpl<T> {
    val result = PropertyImpl(null as T)
    var received = false
    forEach({
        received = true
        result.value = it
    }, lifetime)
    // Passes only if the source called back during forEach and replaced the null placeholder;
    // otherwise require throws IllegalArgumentException.
    require(received) { "The source doesn't generate a first value immediately" }
    return result
}

/**
 * The selector ignores its first argument and returns the inner property itself, so this is
 * flatMap over p with no further mapping.
 */
fun <T> Lifetimed.flatten(p: Property<Property<T>>): Property<T> = flatMap(p) { _, it -> it }

fun <T> MutableProperty<T>.set(value: T) {
    this.value = value
}

val <T> MutableProperty<T>.setter: KFunction1<T, Unit>
    get() = this::set

fun <T> propertyOf(value: T): PropertyImpl<T> = PropertyImpl(value)

fun <T> mutablePropertyOf(value: T): PropertyImpl<T> = PropertyImpl(value)

/** A mutable property, as [mutablePropertyOf]. */
@Suppress("FunctionName")
fun <T> Property(value: T): PropertyImpl<T> = mutablePropertyOf(value)

fun <T> immutableProperty(value: T): ImmutablePropertyImpl<T> = ImmutablePropertyImpl(value)

/** A property that always holds [value], as [immutable]. */
fun <T> reactiveValue(value: T): ImmutablePropertyImpl<T> = ImmutablePropertyImpl(value)

/** The value the property holds now, without waiting for a change. */
fun <T> Property<T>.firstValue(): T = value

fun <T> prop(value: T): PropertyImpl<T> = mutablePropertyOf(value)

fun <T> property(value: T): PropertyImpl<T> = mutablePropertyOf(value)

fun <T, I, R> Lifetimed.mapMutableWith(p: Property<T>, property: Property<I>, combine: (T, I) -> R): PropertyImpl<R> =
    mapMutable(p, property, combine)

fun Signal<Unit>.fire() = fire(Unit)

/** A property that starts at [initial] and takes each value of [source] while [lifetime] lasts. */
fun <T> propertyFrom(initial: T, lifetime: Lifetime, source: Source<T>): PropertyImpl<T> = source.toProperty(lifetime, initial)

/** Writes calc(value) into [result] for every value [p] delivers, as [mapTo]. */
fun <T, U> Lifetimed.mapInto(p: Property<T>, result: MutableProperty<U>, calc: (T) -> U) = mapTo(p, result, calc)

/** Keeps [property] subscribed, and so loading and loaded, while [lifetime] lasts. */
fun keepLoaded(lifetime: Lifetime, property: LoadingProperty<*>) {
    property.forEach({ }, lifetime)
}
