/*
 * Exposes a Property that carries no stored item: its source and its observers re-read value each
 * time selfSource emits, instead of using the emitted item.
 */
package circlet.m2.contacts2

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.map

class StatelessProperty<T> : Property<T> {
    override val source: Source<T>
        get() = selfSource.map {
            value
        }

    /**
     * Delivers the current value at once, then again on every selfSource emission until lifetime
     * ends.
     */
    override fun observe(lifetime: Lifetime, sink: (T) -> Unit) {
        sink(value)
        selfSource.forEach(lifetime) {
            sink(value)
        }
    }

    override val value: T
        get() = TODO("")
}
