/*
 * Keeps the suspended state of parse_ProjectTagsRecord: its fields persist across suspension, and
 * invokeSuspend records the outcome and re-enters the function; the suppression allows extending
 * the stdlib-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.files.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ProjectTagsRecord

private class ParseProjectTagsRecordContinuation(completion : Continuation<Any?>?) : ContinuationImpl(completion) {
    var key: String? = null
    var element: JsonElement? = null
    var label: Int = 0
    var result: Any? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the low bits, so label 1 becomes 0x80000001.
        label = label or Integer.MIN_VALUE
        // re-enters the suspend function with this continuation as its completion
        return (::parse_ProjectTagsRecord as (JsonElement?, Continuation<Any?>) -> Any?)(null, this)
    }
}
