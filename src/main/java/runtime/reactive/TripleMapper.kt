/*
 * Packs three values into a Triple and ignores the lifetime; LoadTripleValue unpacks them in this
 * order.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private object TripleMapper : (Lifetimed, Any?, Any?, Any?) -> Triple<Any?, Any?, Any?> {
    override fun invoke(p1: Lifetimed, p2: Any?, p3: Any?, p4: Any?): Triple<Any?, Any?, Any?> {
        return Triple(p2, p3, p4)
    }
}
