/*
 * Marker interface: a MutableProperty that adds no members of its own.
 */
package runtime.reactive

interface RememberingProperty<T> : MutableProperty<T>
