/*
 * Adds a settable value and an explicit fire call to Property.
 */
package runtime.reactive

interface MutableProperty<T> : Property<T> {
    override var value: T
    fun fire()
}
