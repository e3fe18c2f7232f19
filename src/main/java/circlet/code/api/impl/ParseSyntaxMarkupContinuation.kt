/*
 * Resumption state for a suspended parse_SyntaxMarkup call, keeping the markup type across the
 * suspension. invokeSuspend saves the result, flags label and re-enters the parser.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import runtime.code.SyntaxMarkupType

internal class ParseSyntaxMarkupContinuation(completion: Continuation<ParseSyntaxMarkupContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var result: Any? = null
    var label: Int = 0
    var markupType: SyntaxMarkupType? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return parse_SyntaxMarkup(null, this)
    }
}
