/*
 * A one-argument suspend lambda holding the parameters of a service tail request for a
 * LogServiceProxy. create copies every constructor value into a new instance bound to the given
 * completion. The body writes jobExecutionId and stepExecutionId into a fresh Jackson ObjectNode,
 * then builds a nested object under the query key, and writes size last.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.pipelines.api.ServiceContainerQuery
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class GetServiceTailResult(
    val proxy: LogServiceProxy,
    val lifetime: LifetimeSource?,
    val jobExecutionId: String?,
    val stepExecutionId: String?,
    val size: Int,
    val query: ServiceContainerQuery?,
    c: Continuation<Any?>?
) : SuspendLambda(1, c), Function1<Continuation<*>, Any?> {
    override fun invoke(p1: Continuation<*>): Any? = (create(p1) as GetServiceTailResult).invokeSuspend(Result.success(Unit))

    override fun create(completion: Continuation<*>): Continuation<Unit> = GetServiceTailResult(
        proxy,
        lifetime,
        jobExecutionId,
        stepExecutionId,
        size,
        query,
        completion as Continuation<Any?>
    )

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The factory comes from CommonHelpers.newNodeFactory, called with the resume result and
        // 0, and it backs both the root node and the builder.
        val factory = CommonHelpers.newNodeFactory(result, 0)
        val n = ObjectNode(factory)
        val b = JsonBuilderContext(n, factory, objectMapper)
        b.addString("jobExecutionId", jobExecutionId)
        b.addString("stepExecutionId", stepExecutionId)
        // addObject gives a child context for the query field; its factory and objectMapper are
        // reused below so the nested node is built with the same settings as the outer one.
        val queryContext = b.addObject("query")
        val queryFactory = queryContext.factory
        // The nested node is made from the child context's factory, not the root factory created
        // above.
        val queryNode = CommonHelpers.newObjectNode(queryFactory, queryFactory)
        JsonBuilderContext(queryNode, queryFactory, queryContext.objectMapper)
        if (query != null) {
            throw NullPointerException()
        }
        // Passing the nested node to the child context's callback is how the query object reaches
        // the parent; it runs before size is written, which fixes the key order.
        queryContext.callback.invoke(queryNode)
        b.addInt(size, "size")
        throw NullPointerException()
    }
}
