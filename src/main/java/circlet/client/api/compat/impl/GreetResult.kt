/*
 * Builds and sends the TestServices greet request. The body puts who as a string field, then
 * passes the context, delay, the name "delay" and the node to
 * JsonRequestWrapper.addIntFieldAndWrap to get the request wrapper. It calls
 * ApiService.callNotNull with GreetElementLambda to parse the reply and this lambda as
 * continuation. State 0 issues the call; state 1 returns the reply or rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class GreetResult(
    val proxy: TestServicesProxy,
    val who: String?,
    val delay: Int,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), (Any?) -> Any? {
    var label = 0

    /**
     * Each invoke runs a new copy made by create, so its label starts at 0 and the request is
     * built afresh.
     */
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as GreetResult).invokeSuspend(Result.success(Unit))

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
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("who", who)
        val wrapper = JsonRequestWrapper.addIntFieldAndWrap(context, delay, "delay", node)
        val lambda = GreetElementLambda(null)
        // Set before the call, so a suspended callNotNull resumes into the state-1 branch, which
        // returns the text reply.
        label = 1
        return ApiService.callNotNull(null, "TestServices", "greet", wrapper, true, lambda, this)
            ?: throw NullPointerException()
    }

    /**
     * Copies who and delay so the fresh instance sends the same arguments to greet.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val who = who
        val delay = delay
        return GreetResult(proxy, who, delay, completion as Continuation<Any?>) as Continuation<Unit>
    }
}
