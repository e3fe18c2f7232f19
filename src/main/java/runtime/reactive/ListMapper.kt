/*
 * Packs four values into a list and drops the lifetime, in the order LoadListValue reads back by
 * index.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private object ListMapper : (Lifetimed, Any?, Any?, Any?, Any?) -> List<Any?> {
    override fun invoke(p1: Lifetimed, p2: Any?, p3: Any?, p4: Any?, p5: Any?): List<Any?> {
        return listOf(p2, p3, p4, p5)
    }
}
