package circlet.android.runtime.utils

import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl

fun <T> PropertyImpl<T>.forEachWithState(lifetime: Lifetime, action: (Any?, T) -> Any?) {
    // State starts as null; each action result is passed back for the next value.
    var oldValue: Any? = null
    subscribe({ t -> oldValue = action(oldValue, t) }, lifetime)
}
