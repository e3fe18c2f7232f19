/*
 * Reply parser for countTo. invoke casts its three arguments to the reply JsonElement, the
 * CallContext and the caller's continuation, and stores the first two on a new instance bound to
 * that continuation. The body passes the element to parseBatch and returns its value, or
 * COROUTINE_SUSPENDED if parsing suspends. On resume, state 1 returns the value it was resumed
 * with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

internal class CountToElementLambda(
    continuation: Continuation<Any?>?
) : SuspendLambda(3, continuation), (Any?, Any?, Any?) -> Any? {
    var label = 0
    var element: JsonElement? = null
    var callContext: CallContext? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement
        val context = p2 as CallContext
        val continuation = p3 as Continuation<Any?>
        val lambda = CountToElementLambda(continuation)
        lambda.element = element
        lambda.callContext = context
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val value: Any?
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            value = result.getOrThrow()
        } else {
            result.throwOnFailure()
            val element = this.element
            // The field is cleared before the call so this instance stops holding the reply
            // element while parseBatch may be suspended.
            this.element = null
            // Advanced first, so that if parseBatch suspends and later resumes this lambda, the
            // state-1 branch returns its result instead of parsing again.
            label = 1
            // parseBatch suspends; it is invoked with this lambda as its continuation
            value = (::parseBatch as (JsonElement?, Continuation<Any?>) -> Any?).invoke(element, this)
            if (value === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return value
    }
}
