package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

fun <T> Lifetimed.withPrevious(p: Property<T>) : PropertyImpl<Pair<T?, T>> {
    // After an initial v0, emitting v1 yields (v0, v1), then v2 yields (v1, v2).
    return this.scan(p, Pair<T?, T>(null, p.value), scanPreviousToCurrent())
}

// shifts the last current value into the "previous" slot
private fun <T> scanPreviousToCurrent(): (Pair<T?, T>, T) -> Pair<T?, T> =
    { (_, current), value -> Pair(current, value) }
