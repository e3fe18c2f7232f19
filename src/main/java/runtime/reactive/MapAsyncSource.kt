package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Holds no upstream source; every subscription throws before any value is delivered.
 */
class MapAsyncSource : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        // No upstream source is held, so subscribing always fails.
        throw NullPointerException()
    }
}
