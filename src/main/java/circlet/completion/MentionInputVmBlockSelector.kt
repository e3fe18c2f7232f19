/*
 * Returns the pair's second element cast to a list; the lifetime argument is not used.
 */
package circlet.completion

import libraries.coroutines.extra.Lifetimed

object MentionInputVmBlockSelector : (Lifetimed, Pair<*, *>) -> Any? {
    override fun invoke(lifetimed: Lifetimed, pair: Pair<*, *>): Any {
        return (pair.second as List<*>)
    }
}
