package circlet.android.runtime.utils

import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.Source

fun <T> PropertyImpl<T>.forEachWithState(lifetime: Lifetime, action: (Any?, T) -> Any?) {
    // State starts as null; each action result is passed back for the next value.
    var oldValue: Any? = null
    subscribe({ t -> oldValue = action(oldValue, t) }, lifetime)
}

/** Calls [handler] with the previous value (null at first) and each new value while [lifetime] lives. */
fun <T> Source<T>.withPreviousValue(lifetime: Lifetime, handler: (T?, T) -> Unit) = forEachWithPrevious(lifetime, handler)

/** The filter lists' form of [withPreviousValue]: [handler] gets the previous list (null at first) and the new one. */
fun <T> Source<T>.subscribeFilters(lifetime: Lifetime, handler: (T?, T) -> Unit) = withPreviousValue(lifetime, handler)
