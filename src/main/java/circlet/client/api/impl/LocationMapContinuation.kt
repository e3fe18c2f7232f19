/*
 * Runs the locationMap step as a suspend state machine over label, preparing a LocationMapResult
 * with a null argument; the suppression opens the internal ContinuationImpl base tied to the
 * caller's completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LocationMapContinuation(
    private val proxy: TeamDirectoryProxy, completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        if (this.label == 0) {
            LocationMapResult(proxy, null)
            this.label = 1
            // The prepared request is never started, so the first step always fails.
            throw NullPointerException()
        }
        if (this.label != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // At label 1 a failed result rethrows.
        return result.getOrThrow()
    }
}
