// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.deserializeKotlinXInstant
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonElement
import runtime.json.asLong
import runtime.json.asValue

/**
 * Response decoder for getNextCleanupDateTime; it has no suspension point, so it keeps no label
 * and converts the JSON element in one step.
 */
internal class GetNextCleanupDateTimeParseLambda(`$completion`: Continuation<Any?>?) :
    SuspendLambda(3,
        `$completion`), Function3<JsonElement, CallContext, Continuation<Any?>, Any?> {
    /**
     * Set by invoke on the fresh instance; an instance never invoked throws
     * UninitializedPropertyAccessException when this is read.
     */
    lateinit var element: JsonElement

    /**
     * The call context is ignored; only the element is copied onto the fresh instance.
     */
    override fun invoke(t: JsonElement, c: CallContext, continuation: Continuation<Any?>): Any? {
        val `$this$apply`: GetNextCleanupDateTimeParseLambda = GetNextCleanupDateTimeParseLambda(continuation)
        `$this$apply`.element = t
        return `$this$apply`.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // The element is read as a JSON value, then as a long, and that number is passed to
        // deserializeKotlinXInstant.
        return element.asValue().asLong().deserializeKotlinXInstant()
    }
}
