/*
 * A two-argument suspend lambda bound to a LogServiceProxy that receives a Packet. invoke builds a
 * fresh instance through create, which records the packet, then starts that instance's body, which
 * checks the resume result and builds a call context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package circlet.pipelines.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class GetStepActionTailChannel(
    val proxy: LogServiceProxy, c: Continuation<Any?>?
) : SuspendLambda(2, c), Function2<Packet, Continuation<Unit>, Any?> {
    /**
     * Set only by create on the new instance; typed Any? because create receives the packet
     * untyped.
     */
    var packet: Any? = null
    override fun invoke(p1: Packet, p2: Continuation<Unit>): Any? = (create(p1, p2) as GetStepActionTailChannel)
        .invokeSuspend(Result.success(Unit))

    override fun create(p1: Any?, completion: Continuation<*>): Continuation<Unit> = GetStepActionTailChannel(
        proxy,
        completion as Continuation<Any?>
    ).also {
        it.packet = p1
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        createCallContext(null)
        throw NullPointerException()
    }
}
