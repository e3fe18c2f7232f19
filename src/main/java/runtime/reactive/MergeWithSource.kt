/*
 * Merges two sources by subscribing the same action to first and then second, both bound to the
 * caller's lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class MergeWithSource(val first : Source<Any?>, val second : Source<Any?>) : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        first.forEach(action, lifetime)
        second.forEach(action, lifetime)
    }
}
