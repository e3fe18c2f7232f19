/*
 * Resumption state for a suspended parse_VcsCommitCFParametersInput call. It stores the resumed
 * value, flags label and re-enters the parser with this object as continuation.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ParseVcsCommitCFParametersInputContinuation(completion: Continuation<ParseVcsCommitCFParametersInputContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return parse_VcsCommitCFParametersInput(null, this)
    }
}
