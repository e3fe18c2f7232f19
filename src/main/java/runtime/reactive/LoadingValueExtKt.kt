/*
 * Extension helpers that turn properties and sources of LoadingValue into other reactive values
 * tied to a Lifetime. Most loading combinators build their result with derivedLoading. Inside it,
 * the block reads the loaded values of its inputs, then either returns a value directly or starts
 * calc through launchLoading with the given CoroutineStart. The source helpers wrap subscriptions:
 * lastLoadedSource and lastLoadedProperty keep only Loaded values, and debounceSource chains
 * sourceOf, delay, pairwise and switchMap to change when Loading states appear. Several newer
 * names only forward to deprecated entry points.
 */
package runtime.reactive

import java.io.Serializable
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import runtime.dispatchContext
import libraries.klogging.KLoggers
import runtime.reactive.property.flatMapOn
import runtime.reactive.property.map
import runtime.reactive.property.mapPairProperty
import runtime.reactive.property.mapProperty

private val logger = KLoggers.logger()

val initialValue = 0

@Deprecated("Deprecated")
fun <T> immutableLoading(value: LoadingValue<T>) = ImmutableLoadingProperty(value)

fun <T> immutableLoaded(value: T) = immutableLoading(LoadingValue.Loaded(value))

@Deprecated("Deprecated")
fun <T> Property<LoadingValue<T>>.loadingPropertyOf(lifetime: Lifetime) = LoadingPropertyImpl(lifetime, this)

@Deprecated("Deprecated")
fun <T> Lifetimed.loadingPropertyIn(value: Property<LoadingValue<T>>) = LoadingPropertyImpl(lifetime, value)

fun <T> Lifetimed.lifetimedLoading(propertyLoading: Property<LoadingValue<UnionLifetimedValue<T>>>) = LifetimedLoadingPropertyImpl(lifetime, propertyLoading)

/**
 * Subscribers see only the payloads of Loaded values. Loading and Failure emissions are dropped
 * without a call, so after a failure the handler's last value is still the last loaded payload.
 */
fun <T> Source<LoadingValue<T>>.lastLoadedSource(): Source<T> = object : Source<T> {
    override fun subscribe(handler: (T) -> Unit, lifetime: Lifetime) {
        this@lastLoadedSource.subscribe({ if (it is LoadingValue.Loaded) handler(it.value) }, lifetime)
    }
}

/**
 * Seeds the result from the current value: a property already Loaded starts as Just, and any other
 * state starts as None. Afterwards only Loaded emissions overwrite it, so Loaded(1), then Loading,
 * then Failure reads Just(1) throughout. The subscription uses the receiver's lifetime, so updates
 * stop when that lifetime ends.
 */
fun <T> Lifetimed.lastLoadedProperty(loadingValueProperty: Property<LoadingValue<T>>): PropertyImpl<Maybe<T>> {
    val loadingValue = loadingValueProperty.value
    val m = if(loadingValue is LoadingValue.Loaded)
        Maybe.Just(loadingValue.value)
    else
        Maybe.None
    val p = PropertyImpl(m)
    loadingValueProperty.source.subscribe({ if (it is LoadingValue.Loaded) p.value = Maybe.Just(it.value) }, lifetime)
    return p
}

@Deprecated("Deprecated")
fun <T> Lifetimed.lastLoadedOrNull(property: Property<LoadingValue<T>>): PropertyImpl<T?> {
    // None maps to null, so for a nullable T a Loaded(null) and a value not yet loaded read the
    // same.
    return mapProperty(this, lastLoadedProperty(property)) { _, it -> if (it is Maybe.Just) it.value else null }
}

@Deprecated("Deprecated")
fun <T : Serializable?> Lifetimed.lastLoadedOrDefault(loadingValueProperty: LoadingProperty<T>, default: T): PropertyImpl<T> {
    // Before the first Loaded value the result holds default. After that it keeps the last loaded
    // value through later Loading or Failure states.
    return mapProperty(this, this.lastLoadedProperty(loadingValueProperty)) { _, it -> if (it is Maybe.Just) it.value else default }
}

/**
 * Emits [value] to each subscriber once, as it subscribes.
 */
fun <T> sourceOf(value: T): Source<T> = object : Source<T> {
    override fun forEach(handler: (T) -> Unit, lifetime: Lifetime) {
        // A lifetime already terminated at subscription gets no call; otherwise the handler runs
        // synchronously inside forEach.
        if (!lifetime.isTerminated) handler(value)
    }
}

/**
 * Emits each value [millis] later, on the dispatch context; a value whose lifetime ends first is
 * dropped.
 */
fun <T> Source<T>.delay(millis: Int): Source<T> = object : Source<T> {
    override fun forEach(handler: (T) -> Unit, lifetime: Lifetime) {
        // Zero or negative millis pass the value straight through on the caller's thread. A
        // positive delay launches one coroutine per value on the subscriber's lifetime.
        this@delay.forEach({ value ->
            if (millis <= 0) handler(value)
            else lifetime.launch(dispatchContext) {
                delayFor(millis)
                handler(value)
            }
        }, lifetime)
    }
}

/**
 * The first switchMap delays only Loading values, and a newer upstream value switches away from
 * one still pending. A load that completes within waitMs therefore never emits Loading. Timestamps
 * are taken as values leave that stage, and pairwise pairs each value with its predecessor.
 */
fun <T> Source<LoadingValue<T>>.debounceSource(waitMs: Int, timeout: Int): Source<LoadingValue<T>> {
    // A Loading state is held back for waitMs; once shown it stays for at least timeout ms.
    return this
        .switchMap { value -> sourceOf(value).delay(if (value is LoadingValue.Loading) waitMs else 0) }
        .map { value -> value to System.currentTimeMillis() }
        .pairwise()
        .switchMap { (previous, current) ->
            val shownFor = current.second - (previous?.second ?: current.second)
            // Only an emitted Loading holds back the next value. With debounceLoading's 300/1000,
            // Loading emitted at t=300 and Loaded arriving at t=500 gives shownFor 200 and rest
            // 800, so Loaded appears at t=1300.
            val rest = if (previous?.first is LoadingValue.Loading && shownFor < timeout) timeout - shownFor else 0L
            sourceOf(current.first).delay(rest.toInt())
        }
}

fun <T> Lifetimed.debounceLoading(property: Property<LoadingValue<T>>): PropertyImpl<LoadingValue<T>> {
    // The property starts from the current value as is, so a property that is Loading at this call
    // shows Loading at once; only later values pass through the debounce.
    val source = property.debounceSource(300, 1000)
    return source.toProperty(lifetime, property.value)
}

fun <T> Lifetimed.loadValue(coroutineStart: CoroutineStart, calc : suspend Lifetimed.() -> T): LifetimedLoadingPropertyImpl<T> {
    // The value of nullProperty is ignored, so calc runs as a loadFromProperty computation with no
    // input.
    return loadFromProperty(nullProperty, coroutineStart) { calc(this) }
}

/** The value [calc] loads once for this lifetime; as [loadValue]. */
fun <T> Lifetimed.loadingValue(coroutineStart: CoroutineStart, calc: suspend Lifetimed.() -> T): LifetimedLoadingPropertyImpl<T> =
    loadValue(coroutineStart, calc)

fun <T1, R> Lifetimed.loadFromProperty(
    property: Property<T1>,
    coroutineStart: CoroutineStart,
    calc : suspend Lifetimed.(T1) -> R
): LifetimedLoadingPropertyImpl<R> {
    // The computation is restarted for each new value of the property; the result is Loading
    // until the computation on the current value completes.
    return derivedLoading {
        // The value is read before the coroutine starts, so calc works on the value current at
        // this evaluation.
        val value = read(property)
        launchLoading(coroutineStart) { calc(this@derivedLoading, value) }
    }
}

fun <T> Lifetimed.loadedProperty(property: MutableProperty<T>): LoadingPropertyImpl<T> {
    // Every value is wrapped as Loaded, so the result never reports Loading or Failure and follows
    // property as it changes.
    return loadingPropertyIn(mapProperty(this, property) { _, it -> LoadingValue.Loaded(it) })
}

fun <T1, T2, R> Lifetimed.loadPair(p1: Property<T1>, p2: Property<T2>, coroutineStart: CoroutineStart, calc : suspend Lifetimed.(T1, T2) -> R): LifetimedLoadingPropertyImpl<R> {
    // Pairing both inputs into one property makes a change in either restart calc with the current
    // values of both.
    val property = mapPairProperty(this, p1, p2) { _, first, second -> first to second }
    return loadFromProperty(property, coroutineStart) { (first, second) -> calc(this, first, second) }
}

fun <T> Lifetimed.loadDefault(calc: suspend Lifetimed.() -> T) : LifetimedLoadingPropertyImpl<T> {
    return loadValue(CoroutineStart.DEFAULT, calc)
}

/** [loadDefault] under the name its callers use: `load { ... }`. */
fun <T> Lifetimed.load(calc: suspend Lifetimed.() -> T): LifetimedLoadingPropertyImpl<T> = loadDefault(calc)

fun <T> Source<out LoadingValue<T>>.forEachFailure(lifetime: Lifetime, c: (Throwable) -> Unit) {
    // The filter passes only Failure values, which is what the cast relies on; c gets each emitted
    // failure's error until lifetime ends.
    filter { it is LoadingValue.Failure }.subscribe({ c((it as LoadingValue.Failure).error) }, lifetime)
}

fun <T> LoadingProperty<LoadingProperty<T>>.flattenLoading(lt: Lifetime): LoadingPropertyImpl<T> {
    // A Loaded outer value is replaced by the inner property it carries. A Loading or Failure
    // outer value becomes a fixed property holding that same state.
    return flatMapOn(lt) { _, value ->
        if (value is LoadingValue.Loaded) value.value else ImmutableLoadingProperty(value as LoadingValue<T>)
    }.loadingPropertyOf(lt)
}

/**
 * As the flattenLoading above for a loaded plain property: its values are all loaded, and the outer
 * Loading or Failure is kept.
 */
@JvmName("flattenLoadingOfProperty")
fun <T> LoadingProperty<Property<T>>.flattenLoading(lt: Lifetime): LoadingPropertyImpl<T> {
    // The mapping onto the inner property is made under inner.lifetime, the scope flatMapOn
    // supplies for the current outer value.
    return flatMapOn(lt) { inner, value ->
        if (value is LoadingValue.Loaded) value.value.map(inner.lifetime) { LoadingValue.Loaded(it) as LoadingValue<T> }
        else ImmutableLoadingProperty(value as LoadingValue<T>)
    }.loadingPropertyOf(lt)
}

@Deprecated("Deprecated")
fun <T, R> Lifetimed.flatMapLoading(p: Property<LoadingValue<T>>, calc: Lifetimed.(T) -> LoadingProperty<R>): LifetimedLoadingPropertyImpl<R> {
    // The first step yields the loading property calc builds from p's loaded value. The second
    // waits for that property, then for the value inside it, so the result is loaded only once all
    // three levels are.
    val nestedProperty = derivedLoading { calc(this, loadedValue(p)) }
    return derivedLoading { loadedValue(loadedValue(nestedProperty)) }
}

fun <T, R> Lifetimed.mapLoading(p: Property<LoadingValue<T>>, calc: suspend Lifetimed.(T) -> R) : LifetimedLoadingPropertyImpl<R> {
    return mapLoading(p, CoroutineStart.DEFAULT, calc)
}

@Deprecated("Deprecated")
fun <T, R> Lifetimed.mapLoading(p: Property<LoadingValue<T>>, coroutineStart: CoroutineStart, calc: suspend Lifetimed.(T) -> R) : LifetimedLoadingPropertyImpl<R> {
    return derivedLoading {
        // The loaded value is taken before launchLoading and handed to calc as an argument.
        val value = loadedValue(p)
        launchLoading(coroutineStart) { calc(this@derivedLoading, value) }
    }
}

/**
 * The static form of mapLoading, with the lifetime passed to [calc].
 */
@JvmName("mapLoadingWithOf")
fun <T, R> mapLoadingWith(lifetimed: Lifetimed, p: Property<LoadingValue<T>>, coroutineStart: CoroutineStart, calc: suspend (Lifetimed, T) -> R): LifetimedLoadingPropertyImpl<R> =
    lifetimed.mapLoading(p, coroutineStart) { calc(this, it) }

/**
 * Calls the top-level four-argument mapLoadingWith, which passes this lifetime as calc's first
 * argument.
 */
fun <T, R> Lifetimed.mapLoadingWith(p: Property<LoadingValue<T>>, coroutineStart: CoroutineStart, calc: suspend (Lifetimed, T) -> R): LifetimedLoadingPropertyImpl<R> =
    mapLoadingWith(this, p, coroutineStart, calc)

/**
 * calc receives only the loaded value; the Lifetimed scope from mapLoading is not passed on.
 */
fun <T, R> Lifetimed.mapLoadingWith(p: Property<LoadingValue<T>>, coroutineStart: CoroutineStart, calc: suspend (T) -> R): LifetimedLoadingPropertyImpl<R> =
    mapLoading(p, coroutineStart) { calc(it) }

fun <T, R> Property<LoadingValue<T>>.mapLoadingWith(lifetimed: Lifetimed, calc: suspend (Lifetimed, T) -> R): LifetimedLoadingPropertyImpl<R> =
    mapLoadingWith(lifetimed, this, CoroutineStart.DEFAULT, calc)

fun <T1, T2, R> Lifetimed.combineLoadingFn2(p1: LifetimedLoadingPropertyImpl<T1>, p2: LoadingPropertyImpl<T2>, calc: suspend Lifetimed.(T1, T2) -> R) : LifetimedLoadingPropertyImpl<R> {
    // Each input's loaded value is read in argument order before calc is launched with the values
    // from that evaluation.
    val coroutineStart = CoroutineStart.DEFAULT
    return derivedLoading {
        val first = loadedValue(p1)
        val second = loadedValue(p2)
        launchLoading(coroutineStart) { calc(this@derivedLoading, first, second) }
    }
}

/**
 * Same body as combineLoadingFn2; only the accepted input types differ.
 */
fun <T1, T2, R> Lifetimed.mapTwoLoading(p1: LoadingProperty<T1>, p2: Property<LoadingValue<T2>>, calc: suspend Lifetimed.(T1, T2) -> R): LifetimedLoadingPropertyImpl<R> {
    val coroutineStart = CoroutineStart.DEFAULT
    return derivedLoading {
        val first = loadedValue(p1)
        val second = loadedValue(p2)
        launchLoading(coroutineStart) { calc(this@derivedLoading, first, second) }
    }
}

fun <T1, T2, T3, R> Lifetimed.mapThreeLoading(p1: LoadingPropertyImpl<T1>, p2: ImmutableLoadingProperty<T2>, p3: LifetimedLoadingPropertyImpl<T3>, calc: suspend Lifetimed.(T1, T2, T3) -> R): LifetimedLoadingPropertyImpl<R> {
    val coroutineStart = CoroutineStart.DEFAULT
    return derivedLoading {
        val first = loadedValue(p1)
        val second = loadedValue(p2)
        val third = loadedValue(p3)
        launchLoading(coroutineStart) { calc(this@derivedLoading, first, second, third) }
    }
}

fun <T1, T2, T3, R> Lifetimed.combineLoadingFn3(p1: PropertyImpl<LoadingValue<T1>>, p2: LoadingPropertyImpl<T2>, p3: LifetimedLoadingPropertyImpl<T3>, calc: suspend Lifetimed.(T1, T2, T3) -> R): LifetimedLoadingPropertyImpl<R> {
    val coroutineStart = CoroutineStart.DEFAULT
    return derivedLoading {
        val first = loadedValue(p1)
        val second = loadedValue(p2)
        val third = loadedValue(p3)
        launchLoading(coroutineStart) { calc(this@derivedLoading, first, second, third) }
    }
}

fun <T1, T2, T3> Lifetimed.combineLoading3(p1: LoadingProperty<T1>, p2: RepeatableLoadingProperty<T2>, p3: LoadingProperty<T3>): LifetimedLoadingPropertyImpl<Triple<T1, T2, T3>> {
    // No coroutine is launched: the Triple is built directly in the derived block.
    return derivedLoading { Triple(loadedValue(p1), loadedValue(p2), loadedValue(p3)) }
}

fun <T1, T2, T3, T4, R> Lifetimed.mapFourLoading(p1: LifetimedLoadingPropertyImpl<T1>, p2: LifetimedLoadingPropertyImpl<T2>, p3: LifetimedLoadingPropertyImpl<T3>, p4: LifetimedLoadingPropertyImpl<T4>, calc: suspend Lifetimed.(T1, T2, T3, T4) -> R): LifetimedLoadingPropertyImpl<R> {
    val coroutineStart = CoroutineStart.DEFAULT
    return derivedLoading {
        val first = loadedValue(p1)
        val second = loadedValue(p2)
        val third = loadedValue(p3)
        val fourth = loadedValue(p4)
        launchLoading(coroutineStart) { calc(this@derivedLoading, first, second, third, fourth) }
    }
}

fun <T1, T2> Lifetimed.combineLoadingPair(p1: Property<LoadingValue<T1>>, p2: Property<LoadingValue<T2>>): LifetimedLoadingPropertyImpl<Pair<T1, T2>> {
    // Like combineLoading3, the result is built synchronously with no launched computation.
    return derivedLoading {
        val first = loadedValue(p1)
        val second = loadedValue(p2)
        Pair(first, second)
    }
}

@Deprecated("Deprecated")
fun <T> Lifetimed.combineLoadingAll(properties: List<Property<LoadingValue<T>>>): LifetimedLoadingPropertyImpl<List<T>> {
    // Values are read in list order, and the result keeps that order; for an empty list nothing is
    // read and the block returns an empty list.
    return derivedLoading { properties.map { loadedValue(it) } }
}

/** The loaded value of [p], or [default] while it loads or after it fails. */
fun <T> Lifetimed.valueOrDefault(p: Property<LoadingValue<T>>, default: T): Property<T> =
    mapProperty(p) { if (it is LoadingValue.Loaded) it.value else default }

/** Both values once both are loaded; as [combineLoadingPair]. */
fun <T1, T2> Lifetimed.combineLoading(p1: Property<LoadingValue<T1>>, p2: Property<LoadingValue<T2>>): LifetimedLoadingPropertyImpl<Pair<T1, T2>> =
    combineLoadingPair(p1, p2)

/** All values once all are loaded; as [combineLoadingAll]. */
fun <T> Lifetimed.combineLoading(properties: List<Property<LoadingValue<T>>>): LifetimedLoadingPropertyImpl<List<T>> =
    combineLoadingAll(properties)

/** A loading property of [block]'s result, run once for this lifetime; as [loadValue]. */
fun <T> Lifetimed.loadingProperty(block: suspend Lifetimed.() -> T): LifetimedLoadingPropertyImpl<T> =
    loadValue(CoroutineStart.DEFAULT, block)

/** The static form of [Property.loadingPropertyOf]. */
@JvmName("loadingPropertyOfProperty")
fun <T> loadingPropertyOf(lifetime: Lifetime, property: Property<LoadingValue<T>>) = property.loadingPropertyOf(lifetime)
