/*
 * Parses a response for the create-repository request and is handed as the parser to
 * ApiService.callNotNullDefaults by CreateRepositoryResultLambda. invoke takes a JSON element, a
 * call context and a continuation, and stores the first two on a fresh instance so separate calls
 * never share state. It then runs invokeSuspend, which starts parseBatchPackagesPublishing in step
 * 0 or returns the value the parse resumed with in step 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

internal class CreateRepositoryResultInnerLambda(completion: Continuation<Any?>?) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {
    private var label: Int = 0

    /**
     * Filled by invoke just before invokeSuspend runs, and read once in step 0.
     */
    private var p1: JsonElement? = null
    private var p2: CallContext? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val element = p1 as JsonElement?
        val context = p2 as CallContext?
        val lambda = CreateRepositoryResultInnerLambda(p3 as Continuation<Any?>?)
        lambda.p1 = element
        lambda.p2 = context
        return lambda.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val outcome: Any?
        when (label) {
            0 -> {
                result.getOrThrow()
                val el = p1
                val context = p2

                // The element is cleared before the parse starts, so a suspended frame does not
                // keep it alive.
                p1 = null
                label = 1
                outcome = parseBatchPackagesPublishing(el, context, this)
                // If the parse suspends, the marker goes up to the caller; the parsed value
                // arrives later through branch 1.
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                outcome = result.getOrThrow()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return outcome
    }
}
