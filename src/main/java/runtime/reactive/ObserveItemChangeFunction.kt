/*
 * Calls observer with true when an Add change equals item and with false when a Remove change
 * does; the change object itself is compared with item.
 */
package runtime.reactive

class ObserveItemChangeFunction<T>(val item: Any?, val observer: (Boolean) -> Unit) : (ObservableSet.Change<T>) -> Unit {
    override fun invoke(change: ObservableSet.Change<T>) {
        when (change) {
            is ObservableSet.Change.Add -> {
                if (change == item) {
                    observer(true)
                }
            }
            is ObservableSet.Change.Remove -> {
                if (change == item) {
                    observer(false)
                }
            }
        }
    }
}
