/*
 * Maps each upstream value to a new source and forwards that inner source's values to the action.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class SwitchMapSource(
    val source : Source<Any?>,
    val mapper: (Any?) -> Source<Any?>
 ) : Source<Any?>
{
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        // Each inner subscription gets its own lifetime from lifetimes.next(), which is derived
        // from the caller's lifetime.
        val lifetimes = SequentialLifetimes(lifetime)
        source.forEach({
                            mapper(it).forEach({ value -> action(value) }, lifetimes.next()) }
                         , lifetime)
    }
}
