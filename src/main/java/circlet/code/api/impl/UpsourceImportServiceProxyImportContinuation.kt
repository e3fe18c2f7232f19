/*
 * Resumption state for the proxy's suspended import call. invokeSuspend saves the resumed value,
 * sets the high bit of label and calls import again on the same proxy with null and false
 * arguments, passing this object as the continuation.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class UpsourceImportServiceProxyImportContinuation(handle: UpsourceImportServiceProxy, completion: Continuation<UpsourceImportServiceProxyImportContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    /**
     * The proxy whose import call this continuation resumes.
     */
    val `this$handle`: UpsourceImportServiceProxy = handle
    @JvmField
    var result: Any? = null
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return `this$handle`.import(null, null, null, null, false, null, this)
    }
}
