package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Holds no upstream source; every subscription throws before anything is delivered.
 */
class MergeMapSource : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        // No upstream source is held, so subscribing always fails.
        throw NullPointerException()
    }
}
