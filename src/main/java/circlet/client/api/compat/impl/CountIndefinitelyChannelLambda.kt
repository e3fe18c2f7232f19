/*
 * Suspend lambda taking a Packet and a continuation. Each call copies it with the packet stored,
 * then runs the copy once. The body rethrows a failed start result, reads the packet back and
 * creates a call context from the proxy's service.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package circlet.client.api.compat.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class CountIndefinitelyChannelLambda(
    val proxy: TestServicesProxy,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    /**
     * Set only by create on the fresh copy, and cast back to Packet inside invokeSuspend.
     */
    var packet: Any? = null

    /**
     * Every invocation works on a new instance built through create, so per-call state never lands
     * on this lambda; the copy is started with a Unit result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as Packet, p2 as Continuation<*>) as CountIndefinitelyChannelLambda)
            .invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = CountIndefinitelyChannelLambda(proxy, completion as Continuation<Any?>)
        lambda.packet = value
        return lambda as Continuation<Unit>
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val packet = this.packet as Packet
        createCallContext(proxy.service)
        throw NullPointerException()
    }
}
