/*
 * Wraps parseDetailedExecutionsBatch as a three-argument suspend function over a JSON element and
 * a call context. invoke copies both into a fresh instance bound to the caller's continuation and
 * starts it. State 0 hands them to the parser with that instance as its continuation, and state 1
 * returns the value the parser resumes with.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class ExecutionsPagedDetailedResultParser(completion: Continuation<Any?>?) : SuspendLambda(3, completion),
    Function3<JsonElement, CallContext, Continuation<Any?>, Any?> {
    override fun invoke(p1: JsonElement, p2: CallContext, p3: Continuation<Any?>): Any? {
        val create = ExecutionsPagedDetailedResultParser(p3)
        create.element = p1
        create.callContext = p2
        return create.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (resumeState) {
            0 -> {
                result.getOrThrow()
                // Throws NullPointerException if this instance is resumed without first going
                // through invoke, the only place these private fields are set.
                val el = element!!
                val ctx = callContext!!
                element = null
                resumeState = 1
                return parseDetailedExecutionsBatch(el, ctx, this)
            }
            // Resumed with the parsed value after the parser suspended
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    private var element: JsonElement? = null
    private var callContext: CallContext? = null
    private var resumeState: Int = 0
}
