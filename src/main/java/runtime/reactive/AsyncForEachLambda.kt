/*
 * Does the same one-shot delivery as asyncForEachDeliver, as a no-argument callback: it takes the
 * pending pair, clears the slot and calls body unless the pair's lifetime has ended.
 */
package runtime.reactive

import kotlin.jvm.internal.Ref

import libraries.coroutines.extra.Lifetime

internal class AsyncForEachLambda(
    private val ref: Ref.ObjectRef<Pair<Lifetime, Any?>?>,
    private val body: (Any?) -> Unit
) : () -> Unit {

    override fun invoke() {
        val ref = ref.element ?: return
        val lt = ref.first
        // this.ref is the field, because the local ref shadows it.
        this.ref.element = null
        if (!lt.isTerminated)
            body(ref.second)
    }

}
