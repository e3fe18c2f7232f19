/*
 * Open base for RememberingProperty that starts its PropertyImpl with a null initial value.
 */
package runtime.reactive

@Suppress("UNCHECKED_CAST")
open class RememberingPropertyImpl<T> protected constructor() : PropertyImpl<T>(null as T), RememberingProperty<T>
