/*
 * Any Add or Remove change resets the property to a snapshot copy of source.
 */
package runtime.reactive

class ToSetPropertyChangeFunction<T>(val source: Set<T>, val value: PropertyImpl<Set<T>>) : (ObservableSet.Change<T>) -> Unit {
    override fun invoke(change: ObservableSet.Change<T>) {
        value.value = source.toSet()
    }
}
