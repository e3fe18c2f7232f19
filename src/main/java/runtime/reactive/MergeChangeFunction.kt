/*
 * Re-emits each incoming set change, Add or Remove alike, on every signal in the input array, in
 * array order.
 */
package runtime.reactive

class MergeChangeFunction<T>(val input: Array<out Signal<ObservableSet.Change<T>>>) : (ObservableSet.Change<T>) -> Unit {
    override fun invoke(change: ObservableSet.Change<T>) {
        when (change) {
            is ObservableSet.Change.Add -> input.forEach { it.emit(change) }
            is ObservableSet.Change.Remove -> input.forEach { it.emit(change) }
        }
    }
}
