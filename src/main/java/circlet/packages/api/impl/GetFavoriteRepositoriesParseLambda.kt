// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

/**
 * Response parser for getFavoriteRepositories, shaped as a three-argument suspend function: given
 * the JSON element and call context it returns whatever parseProjectPackageRepositoryRefs
 * produces, suspending if that call does.
 */
internal class GetFavoriteRepositoriesParseLambda(`$completion`: Continuation<Any?>?) :
    SuspendLambda(3,
        `$completion`), Function3<JsonElement, CallContext, Continuation<Any?>, Any?> {
    var label: Int = 0

    var element: JsonElement? = null

    lateinit var callContext: CallContext

    override fun invoke(t: JsonElement, c: CallContext, continuation: Continuation<Any?>): Any? {
        // Each invoke builds a fresh instance bound to the caller's continuation, so the instance
        // handed to ApiService only acts as a template and its own fields stay unset.
        val `$this$apply`: GetFavoriteRepositoriesParseLambda = GetFavoriteRepositoriesParseLambda(continuation)
        `$this$apply`.element = t
        `$this$apply`.callContext = c
        return `$this$apply`.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = result.value
        // A non-zero label means parseProjectPackageRepositoryRefs suspended earlier; label 1
        // resumes with its value already in outcome, and any other label is rejected.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val element = element
            val context = callContext
            // The field is cleared before the call so the element is not kept alive while parsing
            // is suspended.
            this.element = null
            // Label 1 is set before the call so that a later resume takes the branch above instead
            // of parsing again.
            label = 1
            outcome = parseProjectPackageRepositoryRefs(element, context, this)
            // The suspension marker is passed upward unchanged; the parsed value arrives later
            // through invokeSuspend.
            if (outcome === suspended) {
                return suspended
            }
        }
        return outcome
    }
}
