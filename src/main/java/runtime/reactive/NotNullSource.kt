package runtime.reactive

import libraries.coroutines.extra.Lifetime

/**
 * Holds no upstream; subscribing throws, and the null-filtering sink is never attached.
 */
class NotNullSource : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        val sink: (Any?) -> Unit = {
            if (it != null)
                action(it)
        }
        // No upstream source is held, so subscribing always fails.
        throw NullPointerException()
    }
}
