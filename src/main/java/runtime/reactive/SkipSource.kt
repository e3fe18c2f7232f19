/*
 * Drops the first count values of each subscription and forwards the rest; a count of zero or less
 * forwards everything.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class SkipSource( val source : Source<Any?>, val count: Int = 1 ) : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime){
        var skip = count
        source.forEach({ if (skip > 0) skip-- else action(it) }, lifetime)
    }
}
