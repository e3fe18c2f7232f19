/*
 * Continuation for SettingsProxy.setToggledOrder that also drives that call's two-state flow. In
 * state 0 it wraps type and toggleStates in a SettingsProxySetToggledOrderResult block and passes
 * it to proxy.decorator.call, returning the suspension marker if that call suspends. In state 1 it
 * only rethrows a failure. Both paths end with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import circlet.client.api.ToggleState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SettingsProxySetToggledOrderContinuation(
    val proxy: SettingsProxy,
    val type: String,
    val toggleStates: List<ToggleState>,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val flags = label
        val continuation: SettingsProxySetToggledOrderContinuation
        // The sign bit was set just above, so this test holds: the bit is cleared, leaving the
        // plain state number, and this object is reused.
        if (flags and Int.MIN_VALUE != 0) {
            label = flags - Int.MIN_VALUE
            continuation = this
        } else {
            continuation = SettingsProxySetToggledOrderContinuation(proxy, type, toggleStates, this)
        }
        val outcome = continuation.result
        if (continuation.label != 0) {
            if (continuation.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            outcome.getOrThrow()
        } else {
            outcome.getOrThrow()
            // The null continuation only serves as a template: the block's invoke builds a copy
            // bound to whatever continuation it receives.
            val call = SettingsProxySetToggledOrderResult(proxy, type, toggleStates, null)
            // Advanced before the decorator call, so that a resume after suspension goes to the
            // label 1 branch.
            continuation.label = 1
            if (proxy.decorator.call(continuation, call) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
