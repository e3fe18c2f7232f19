/*
 * Hands the stored value to body once, then empties the slot.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref

import libraries.coroutines.extra.Lifetime

internal suspend fun asyncForEachDeliver(
    ref: Ref.ObjectRef<Pair<Lifetime, Any?>?>,
    body: (Any?) -> Unit
) {
    val pair = ref.element ?: return
    val lt = pair.first
    // Cleared before body runs, so a nested call won't deliver the same value again.
    ref.element = null
    if (!lt.isTerminated)
        body(pair.second)
}
