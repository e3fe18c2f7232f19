/*
 * On each set change, replaces the property value with a fresh copy of source.
 */
package runtime.reactive

class ToPropertyChangeFunction<T>(val source: Set<T>, val value: PropertyImpl<Set<T>>) : (ObservableSet.Change<T>) -> Unit {
    override fun invoke(change: ObservableSet.Change<T>) {
        value.value = source.toSet()
    }
}
