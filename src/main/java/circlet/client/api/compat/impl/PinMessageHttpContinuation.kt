/*
 * Holds the suspended state of a call on M2CompatProxy that yields no value. The label field marks
 * the step reached, and suspendResult keeps the resumed result.
 */
package circlet.client.api.compat.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of M2CompatProxy.pinMessageHttp
internal class PinMessageHttpContinuation(val proxy: M2CompatProxy, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var suspendResult: Any? = null
    
    /**
     * Unlike the other continuations here, this one takes a Result. Once label is past 0, it
     * returns Unit and ignores the stored value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.suspendResult = result
        if (label == 0) {
            val proxyPinMessageHttpResultLambda:  PinMessageHttpResult = PinMessageHttpResult(this@PinMessageHttpContinuation.proxy, null, null, null)
            this.label = 1
            throw NullPointerException()
        }
        return Unit
    }
}
