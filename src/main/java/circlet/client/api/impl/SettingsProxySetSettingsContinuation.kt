/*
 * Continuation object for SettingsProxy.setSettings. On resume it stores the result and sets the
 * sign bit of label as a resume marker. It then re-enters setSettings with this object and every
 * other argument null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SettingsProxySetSettingsContinuation(
    val proxy: SettingsProxy,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var label = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return proxy.setSettings(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            this
        )
    }
}
