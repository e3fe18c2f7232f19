/*
 * Suspend lambda that takes a Packet and is bound to the UpsourceImportServiceProxy that made it.
 * invoke builds a fresh copy through create, which stores the packet in the packet field, then
 * runs invokeSuspend on that copy. invokeSuspend reads the packet back and creates a call context
 * with a null argument.
 */
package circlet.code.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.createCallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

internal class UpsourceImportChannelLambda(`this$handle`: UpsourceImportServiceProxy, completion: Continuation<Any?>) : SuspendLambda(2,
        completion),
  Function2<Packet, Continuation<Any?>, Any?> {
    /**
     * The proxy that created this lambda.
     */
    val `this$handle`: UpsourceImportServiceProxy = `this$handle`
    var packet: Any? = null

    override fun invokeSuspend(result: Any): Any? {
        val packet = this.packet as Packet?
        createCallContext(null)
        throw NullPointerException()
    }

    /**
     * Each invocation gets its own instance, so the packet of one call is not shared with another.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val ret = UpsourceImportChannelLambda(`this$handle`, completion as Continuation<Any?>)
        ret.packet = value
        return ret
    }

    override fun invoke(p1: Packet, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as UpsourceImportChannelLambda).invokeSuspend(Unit)
    }
}
