/*
 * One-argument suspend lambda holding the proxy and an optional LifetimeSource. invoke copies it
 * through create onto the given completion and starts the copy with a Unit result. Its body makes
 * a node factory, an empty ObjectNode from it, and a JsonBuilderContext over that node using the
 * shared objectMapper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class CountIndefinitelyResult(
    val proxy: TestServicesProxy,
    val source: LifetimeSource?,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as CountIndefinitelyResult).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val factory = CommonHelpers.newNodeFactory(result.value, 0)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        throw NullPointerException()
    }

    /**
     * Carries proxy and source over, so the copy runs with the same inputs but its own
     * continuation.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        CountIndefinitelyResult(proxy, source, completion as Continuation<Any?>) as Continuation<Unit>
}
