/*
 * Packs two values into a Pair and ignores the lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

private object PairMapper : (Lifetimed, Any?, Any?) -> Pair<Any?, Any?> {
    override fun invoke(p1: Lifetimed, p2: Any?, p3: Any?): Pair<Any?, Any?> = p2 to p3
}
