/*
 * Connects coroutines with reactive loading properties. Lifetimed.async starts a coroutine on the
 * platform dispatcher under the receiver's own lifetime. toLoadingProperty turns a Deferred into a
 * property that starts as Loading and then becomes Loaded or Failure. toLoadedProperty and
 * awaitLoadedProperty work the other way round: they suspend until a suitable loaded value
 * appears, then return a plain property seeded with it. That property only follows later values
 * that pass the same filter.
 */
package circlet.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.asyncWithLifetime
import runtime.dispatcher
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitFirst
import runtime.reactive.awaitLoaded
import runtime.reactive.filter
import runtime.reactive.loadingPropertyOf
import runtime.reactive.toMutableProperty
import runtime.reactive.toSource

fun <T> Lifetimed.async(
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = asyncWithLifetime(lifetime, dispatcher(), start = start, block = block)

suspend fun <T : Any> LoadingProperty<T>.toLoadedProperty(lifetime: Lifetime, timeout: Long? = null, selector: (T) -> Boolean = { true }): Property<T> {
    val firstValue = this.awaitLoaded(lifetime, timeout, selector)
    // The first value has already passed selector. Later values go through the same check, so
    // Loading, Failure and non-matching Loaded states never reach the result.
    val results = this.filter { it is LoadingValue.Loaded<T> && selector(it.value) }
    return results.toMutableProperty(lifetime, firstValue) { (it as LoadingValue.Loaded).value }
}


fun <T> Deferred<T>.toLoadingProperty(lifetime: Lifetime): LoadingPropertyImpl<T> {
    val property = PropertyImpl<LoadingValue<T>>(LoadingValue.Loading)
    // If the Deferred fails, the property is set to Failure with the error. On success it is set
    // to Loaded with the value. Until then it stays Loading.
    this.toSource { e -> property.value = LoadingValue.Failure(e) }.subscribe({
        property.value = LoadingValue.Loaded(it)
    }, lifetime)
    return property.loadingPropertyOf(lifetime)
}

/**
 * Suspends until the property holds a loaded, non-null value (a failure rethrows its error), then
 * returns a property that starts with that value and follows the later loaded, non-null ones.
 */
suspend fun <T : Any> awaitLoadedProperty(property: LoadingProperty<T?>, lifetime: Lifetime): Property<T> {
    val loaded = property.filter { it is LoadingValue.Failure || (it is LoadingValue.Loaded && it.value != null) }
    val first = loaded.awaitFirst(lifetime)
    if (first is LoadingValue.Failure) throw first.error
    // The filter on loaded only lets through Loaded values that are not null, so this !! cannot
    // throw.
    val initial = (first as LoadingValue.Loaded).value!!
    return loaded.filter { it is LoadingValue.Loaded }.toMutableProperty(lifetime, initial) { (it as LoadingValue.Loaded).value!! }
}
