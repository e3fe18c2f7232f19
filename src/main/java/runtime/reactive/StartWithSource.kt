/*
 * Emits value synchronously before subscribing to source, so the action always receives it first.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class StartWithSource(
    val value: Any?,
    val source: Source<Any?>
) : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        action(value)
        source.forEach(action, lifetime)
    }
}
