package runtime.reactive

import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import runtime.defaultDispatcher

fun <T> Lifetimed.debounce(
    property: Property<T>,
    delayMillis: Int
): PropertyImpl<T> = PropertyImpl(property.value).also {
    // Each new value starts its own delayed write, so several updates within delayMillis each land
    // in order rather than only the last.
    property.source.forEachLifetime(lifetime) { lt, newValue ->
        // the value is applied after the delay only if its lifetime is still alive
        lifetime.launch(defaultDispatcher, "Property debounce") {
            delayFor(delayMillis)
            // A value whose lifetime ended during the delay is dropped, keeping the previous one.
            if (!lt.isTerminated)
                it.value = newValue
        }
    }
}
