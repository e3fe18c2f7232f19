/*
 * Suspend block of three arguments that turns a JSON element and a call context into a value
 * through deserializeElement. invoke creates a new instance bound to the third argument, stores
 * the first two in its fields and starts it. State 0 makes the call. State 1 returns whatever
 * value arrives on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

@Suppress("UNCHECKED_CAST")
internal class SettingsProxySettingsResultElement(
    continuation: Continuation<Any?>?
) : SuspendLambda(3, continuation), Function3<Any?, Any?, Any?, Any?> {
    var label = 0
    /**
     * These fields carry invoke's arguments into the first step of invokeSuspend, and both start
     * as null.
     */
    var element: JsonElement? = null
    var context: CallContext? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement?
        val context = p2 as CallContext?
        val continuation = p3 as Continuation<Any?>?
        val lambda = SettingsProxySettingsResultElement(continuation)
        lambda.element = element
        lambda.context = context
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val value: Any?
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            value = result.getOrThrow()
        } else {
            result.getOrThrow()
            val element = element
            val context = context
            // The element is copied to a local and cleared before the call, so this instance no
            // longer holds it while suspended. context stays set.
            this.element = null
            label = 1
            // A suspension marker is passed up unchanged, and the final value later comes back
            // through result in the label 1 branch.
            value = deserializeElement(element, context, this)
            if (value === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return value
    }
}
