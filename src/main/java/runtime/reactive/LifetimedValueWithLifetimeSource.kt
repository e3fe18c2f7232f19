/*
 * Adapts a plain source so each emitted value arrives paired with a lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

private class LifetimedValueWithLifetimeSource(
    private val source: Source<Any?>
) : Source<LifetimedValue<Any?>> {
    override fun forEach(handler: (LifetimedValue<Any?>) -> Unit, lifetime: Lifetime) {
        // Created per subscription, so each subscriber gets its own lifetime sequence bound to its
        // subscription lifetime.
        val sequentialLifetimes = SequentialLifetimes(lifetime)
        source.forEach({
            handler(LifetimedValue(it, sequentialLifetimes.next()))
        }, lifetime)
    }
}
