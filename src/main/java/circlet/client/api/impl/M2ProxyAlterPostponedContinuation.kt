@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption point for an editMessage call that suspended; it reenters the callee with itself so
 * the saved state is reused.
 */
internal class M2ProxyAlterPostponedContinuation(private val proxy: M2Proxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    private var c: Result<*> = Result.success<Any?>(null)
    override fun invokeSuspend(value: Result<Any?>): Any? {
        c = value
        // marks a resumption, so the callee continues with this continuation instead of a new one
        label = label or Int.MIN_VALUE
        // Arguments are null because the callee restores them from this continuation's state.
        return proxy.editMessage(null, null, null, null, this)
    }
}
