/*
 * A one-argument suspend lambda holding the parameters of a worker service logs tail request for a
 * LogServiceProxy. create copies every constructor value into a new instance bound to the given
 * completion. The body writes workerId and size into a fresh Jackson ObjectNode through a
 * JsonBuilderContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class GetWorkerServiceLogsTailResult(
    val proxy: LogServiceProxy,
    val lifetime: LifetimeSource?,
    val workerId: String?,
    val size: Int,
    c: Continuation<Any?>?
) : SuspendLambda(1, c), Function1<Continuation<*>, Any?> {
    override fun invoke(p1: Continuation<*>): Any? = (create(p1) as GetWorkerServiceLogsTailResult).invokeSuspend(
            Result.success(
                Unit
            )
        )

    override fun create(completion: Continuation<*>): Continuation<Unit> = GetWorkerServiceLogsTailResult(
        proxy,
        lifetime,
        workerId,
        size,
        completion as Continuation<Any?>
    )

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The factory comes from CommonHelpers.newNodeFactory, called with the resume result and
        // 0, and it backs both the root node and the builder.
        val factory = CommonHelpers.newNodeFactory(result, 0)
        val n = ObjectNode(factory)
        val b = JsonBuilderContext(n, factory, objectMapper)
        // A null workerId is handed to addString as it is; how it is written is up to
        // JsonBuilderContext.
        b.addString("workerId", workerId)
        // addInt takes the value first and the key second, the reverse of addString's order.
        b.addInt(size, "size")
        throw NullPointerException()
    }
}
