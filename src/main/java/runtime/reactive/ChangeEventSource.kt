package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Delivers the batched changes of the map one change at a time.
 */
class ChangeEventSource(val map: ObservableMutableMap<Any, Any>) : Source<ObservableMap.Change<Any, Any>> {

    /**
     * Each batch from changeSource is split into single calls to action, kept in the batch's
     * order.
     */
    override fun forEach(action: (ObservableMap.Change<Any, Any>) -> Unit, lifetime: Lifetime) {
        map.changeSource.forEach({ c -> c.forEach { action(it) } }, lifetime)
    }

}
