/*
 * Suspend lambda that sends getOrphanedWebhooks on the proxy's service. The request body is a JSON
 * object to which no fields are added. invoke copies it through create onto the caller's
 * completion and runs it. The first pass builds the body, registers
 * GetOrphanedWebhooksElementLambda to parse the reply, sets label to 1 and returns whatever
 * callNotNull returns, which may be COROUTINE_SUSPENDED. A resume at label 1 returns the reply or
 * rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetOrphanedWebhooksResult(
    val proxy: TestServicesProxy,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), (Any?) -> Any? {
    var label = 0

    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as GetOrphanedWebhooksResult).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            return result.getOrThrow()
        }
        val factory = CommonHelpers.newNodeFactory(result.value, 0)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        val lambda = GetOrphanedWebhooksElementLambda(null)
        // Must be set before the call: if callNotNull suspends and resumes this lambda, state 1
        // returns the parsed reply.
        label = 1
        // Unlike the countTo and greet lambdas, this call passes proxy.service as the first
        // argument.
        return ApiService.callNotNull(proxy.service, "TestServices", "getOrphanedWebhooks", wrapper, true, lambda, this)
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        GetOrphanedWebhooksResult(proxy, completion as Continuation<Any?>) as Continuation<Unit>
}
