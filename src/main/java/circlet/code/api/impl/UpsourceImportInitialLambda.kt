/*
 * Suspend lambda that parses a JSON element with parse_Ref. invoke creates a new instance holding
 * the element and the call context, then starts it. invokeSuspend is a two-state machine on label:
 * state 0 runs the parser, and state 1 means the coroutine was resumed with the parsed value.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function3
import runtime.json.JsonElement

internal class UpsourceImportInitialLambda(completion: Continuation<Any?>) : SuspendLambda(3,
        completion),
  Function3<JsonElement, CallContext, Continuation<Any?>, Any?> {
    var label: Int = 0
    var element: JsonElement? = null
    var callContext: CallContext? = null

    override fun invokeSuspend(result: Any): Any? {
        var result: Any? = result
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        // Any label other than 0 or 1 means resume was called on an instance that invoke never
        // started, and this raises IllegalStateException.
        when (label) {
            0 -> {
                val element = this.element
                // The element is cleared before the call so this object no longer holds the JSON
                // once it has been handed to the parser.
                this.element = null
                label = 1
                result = parse_Ref(element)
                // If parse_Ref suspends, the marker is returned up the chain and the parsed value
                // arrives later through state 1.
                if (result === suspended) {
                    return suspended
                }
            }
            1 -> {
                // resumed with the parsed value
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return result
    }

    override fun invoke(p1: JsonElement, p2: CallContext, p3: Continuation<Any?>): Any? {
        val ret = UpsourceImportInitialLambda(p3)
        ret.element = p1
        ret.callContext = p2
        return ret.invokeSuspend(Unit)
    }
}
