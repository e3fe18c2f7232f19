// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import circlet.platform.api.CallContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement

/**
 * Three-argument suspend function used as the getLatestPackages response parser; it forwards the
 * JSON element and call context to parseBatchPackageVersionData and returns its result, whether
 * immediate or after a suspension.
 */
internal class GetLatestPackagesParseLambda(`$completion`: Continuation<Any?>?) :
    SuspendLambda(3,
        `$completion`), Function3<JsonElement, CallContext, Continuation<Any?>, Any?> {
    var label: Int = 0

    var element: JsonElement? = null

    /**
     * Set by invoke on the fresh instance before invokeSuspend runs; reading it on an instance
     * never invoked throws UninitializedPropertyAccessException.
     */
    lateinit var callContext: CallContext

    override fun invoke(t: JsonElement, c: CallContext, continuation: Continuation<Any?>): Any? {
        val `$this$apply`: GetLatestPackagesParseLambda = GetLatestPackagesParseLambda(continuation)
        `$this$apply`.element = t
        `$this$apply`.callContext = c
        return `$this$apply`.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome: Any? = result.value
        // Label 1 marks a resume after parseBatchPackageVersionData suspended; outcome already
        // holds the delivered value.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val element = element
            val context = callContext
            // Dropping the element reference before the call means a suspended parse does not pin
            // the JSON input.
            this.element = null
            // Set before the call so the resume path above is taken rather than parsing twice.
            label = 1
            outcome = parseBatchPackageVersionData(element, context, this)
            // The suspension marker is passed upward unchanged; the parsed value comes back later
            // as result.
            if (outcome === suspended) {
                return suspended
            }
        }
        return outcome
    }
}
