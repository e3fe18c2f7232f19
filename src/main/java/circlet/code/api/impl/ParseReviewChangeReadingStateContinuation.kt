/*
 * Resumption state for a suspended parse_ReviewChangeReadingState call. invokeSuspend records the
 * resumed value, sets the high bit of label and calls the parser again, passing a null element and
 * this object.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import runtime.json.JsonElement

internal class ParseReviewChangeReadingStateContinuation(completion: Continuation<ParseReviewChangeReadingStateContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var result: Any? = null
    var label: Int = 0
    var json: JsonElement? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return parse_ReviewChangeReadingState(null, this)
    }
}
