/*
 * Continuation for SettingsProxy.settings that also runs that call's two-state flow. In state 0 it
 * hands a SettingsProxySettingsResult block to proxy.decorator.call. In state 1 it reads the value
 * from the stored result. Unless the call suspends, both paths cast the value to SettingsValue?
 * and return it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import circlet.client.api.SettingsValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SettingsProxySettingsContinuation(
    val proxy: SettingsProxy,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        val flags = label
        val continuation: SettingsProxySettingsContinuation
        // The sign bit was set two lines above, so this branch is taken: it strips the bit and
        // reuses this object.
        if (flags and Int.MIN_VALUE != 0) {
            label = flags - Int.MIN_VALUE
            continuation = this
        } else {
            continuation = SettingsProxySettingsContinuation(proxy, this)
        }
        val value: Any?
        if (continuation.label != 0) {
            if (continuation.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // On resume, the decorator's outcome comes from the stored result, and a failure is
            // rethrown instead of being returned.
            value = continuation.result.getOrThrow()
        } else {
            continuation.result.getOrThrow()
            val call = SettingsProxySettingsResult(proxy, null)
            continuation.label = 1
            value = proxy.decorator.call(continuation, call)
            if (value === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // A non-null value that is not a SettingsValue makes this cast throw ClassCastException.
        return value as SettingsValue?
    }
}
