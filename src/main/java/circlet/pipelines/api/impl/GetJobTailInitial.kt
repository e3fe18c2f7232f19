/*
 * A three-argument suspend lambda that passes a JsonElement and a CallContext on to parseInitial.
 * invoke copies both into a fresh instance and runs it. State 0 calls the parser with this lambda
 * as its continuation, and state 1 returns whatever value the parser later resumes it with.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

internal class GetJobTailInitial(c: Continuation<Any?>?) :
    SuspendLambda(3, c),
    Function3<JsonElement, CallContext, Continuation<Any?>, Any?> {
    override fun invoke(p1: JsonElement, p2: CallContext, p3: Continuation<Any?>): Any? {
        // Each call works on a new instance, so the fields below are never shared between parses.
        val cont = GetJobTailInitial(p3)
        cont.element = p1
        cont.callContext = p2
        return cont.invokeSuspend(Result.success(Unit))
    }

    var element: JsonElement? = null
    var callContext: CallContext? = null
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                result.getOrThrow()
                val element = element
                val context = callContext
                // The element is cleared before the call so a suspended lambda no longer holds the
                // JSON; the local copy is what gets passed on.
                this.element = null
                // Set before the parser runs so that a later resume lands in state 1 instead of
                // repeating the parse.
                label = 1
                // the suspending parser resumes this lambda when it completes
                val parsed = (::parseInitial as (JsonElement?, CallContext?, Continuation<Any?>) -> Any?)(element, context, this)
                // If the parser suspends, the marker is passed up unchanged; otherwise its value
                // is the lambda's result at once.
                if (parsed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                parsed
            }
            1 -> return result.getOrThrow()
            else -> error("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
