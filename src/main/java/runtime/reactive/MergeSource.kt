/*
 * Subscribes the same action to every source in order, all sharing one lifetime; an empty iterable
 * subscribes nothing.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class MergeSource(val sources: Iterable<Source<Any?>>) : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        for(source in sources){
            source.forEach({ action(it) }, lifetime)
        }
    }
}
