/*
 * Holds a mutable value and notifies observers through a Changes source. Setting a new value logs
 * the change, stores it, then fires; observe delivers later changes and also the current value at
 * once.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

open class PropertyImpl<T>(initialValue: T) : MutableProperty<T> {

    override var value: T = initialValue
        set(newValue) {
            // Uses == equality, so setting an equal value again neither logs nor fires.
            if (newValue == field) return

            log.richDebug {
                group("PropertyImpl(${this@PropertyImpl}): change") {
                    add("from")
                    add(field)
                    add("\nto")
                    add(newValue)
                }
            }
            // The field is assigned before notifying, so fire reads the new value.
            field = newValue
            fire()
        }
    final override val changes = Changes<T>()

    final override fun fire() = changes.forceNotify { value }
    final override val source: Source<T> get() = changes
    /**
     * Registers on source first, then pushes the current value once; a terminated lifetime
     * receives neither.
     */
    final override fun observe(sink: (T) -> Unit, lifetime: Lifetime) {
        if (!lifetime.isTerminated) {
            source.observe(sink, lifetime)
            sink(value)
        }
    }

    final override fun toString() = "{$value}"
}
