/*
 * Continuation driving the getOrphanedWebhooks call and returning its reply as a List. On the
 * first pass it creates a GetOrphanedWebhooksResult bound to the proxy and invokes it with this
 * continuation. If that call suspends, COROUTINE_SUSPENDED is passed up to the caller; otherwise
 * the reply is returned at once. When resumed later, state 1 returns the stored result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class GetOrphanedWebhooksContinuation(
    val proxy: TestServicesProxy,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label = 0
    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val flags = label
        val continuation: GetOrphanedWebhooksContinuation
        // the high bit marks a resumption of this continuation
        if ((flags and Int.MIN_VALUE) != 0) {
            label = flags - Int.MIN_VALUE
            continuation = this
        } else {
            continuation = GetOrphanedWebhooksContinuation(proxy, this)
        }
        val value = continuation.result
        val state = continuation.label
        if (state == 0) {
            value.throwOnFailure()
            val call = GetOrphanedWebhooksResult(proxy, null)
            // Advanced before invoking, so a later resume lands in the state-1 branch instead of
            // repeating the request.
            continuation.label = 1
            val reply = call(continuation)
            if (reply === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            return reply as List<*>
        }
        if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A failed result from the resumed call is rethrown here; a success is cast to List.
        return value.getOrThrow() as List<*>
    }
}
