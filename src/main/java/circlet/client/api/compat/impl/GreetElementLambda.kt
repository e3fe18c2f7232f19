/*
 * Reply parser for greet. invoke places the reply JsonElement on a new instance bound to the given
 * continuation and runs it. The body converts the element with asValue and then asText2, and
 * returns that text without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.asValue

internal class GreetElementLambda(
    continuation: Continuation<Any?>?
) : SuspendLambda(3, continuation), (Any?, Any?, Any?) -> Any? {
    var element: JsonElement? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement
        val context = p2 as CallContext
        val continuation = p3 as Continuation<Any?>
        val lambda = GreetElementLambda(continuation)
        lambda.element = element
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed start result is rethrown before the element is read.
        result.throwOnFailure()
        return asText2(runtime.json.asValue(element))
    }
}
