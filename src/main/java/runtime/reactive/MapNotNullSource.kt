/*
 * Transforms each upstream value and forwards only the non-null results to the action, under the
 * caller's lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class MapNotNullSource(
    val source: Source<Any?>,
    val transform: (Any?) -> Any?
) : Source<Any?> {
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        source.forEach({
                            val compute = transform(it)
                            // A null result from transform drops that value; nothing is emitted in
                            // its place.
                            if (compute != null)
                            {
                                action(compute)
                            }
                         }, lifetime)
    }
}
