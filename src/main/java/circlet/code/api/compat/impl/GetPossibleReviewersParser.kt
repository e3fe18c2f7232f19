/*
 * Turns the response of the possible-reviewers call into a value by passing the JSON element and
 * call context to parsePossibleReviewers. Every invoke runs a new instance bound to the caller's
 * continuation. The first step starts parsing, and a resumed second step returns what it receives.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

internal class GetPossibleReviewersParser(continuation: Continuation<Any?>?) : SuspendLambda(3, continuation),
    Function3<Any?, Any?, Any?, Any?> {
    var label = 0

    var element: JsonElement? = null
    var context: CallContext? =
        null

    override operator fun invoke(element: Any?, context: Any?, continuation: Any?): Any? {
        // A new instance is built each time, so the shared parser keeps no per-call state.
        val instance = GetPossibleReviewersParser(continuation as Continuation<Any?>?)
        instance.element = element as JsonElement?
        instance.context = context as CallContext?
        return instance.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label == 1) return result

        val element = element
        val context = context

        // The element is cleared before parsing, while the context is kept.
        this.element = null
        label = 1
        return parsePossibleReviewers(element, context, this)
    }
}
