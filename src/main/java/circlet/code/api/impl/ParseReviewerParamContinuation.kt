/*
 * Resumption state for a suspended parse_ReviewerParam call, keeping username and optional across
 * the suspension. invokeSuspend flags label and re-enters the parser with this object.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ParseReviewerParamContinuation(completion: Continuation<ParseReviewerParamContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var username: String? = null
    var optional: Boolean? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return parse_ReviewerParam(null, this)
    }
}
