/*
 * Holds the state of a suspended parse_RepositoryCommitRecord call, with fields that keep the
 * parser's partial values across a suspension. invokeSuspend stores the resumed value, marks label
 * and re-enters the parser with null arguments and this object as its continuation.
 */
package circlet.code.api.impl

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import runtime.json.JsonElement

internal class ParseRepositoryCommitRecordContinuation(completion: Continuation<ParseRepositoryCommitRecordContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var callContext: Any? = null
    var id: String? = null
    var repository: String? = null
    var hash: String? = null
    var message: String? = null
    var parents: Any? = null
    var timestamp: String? = null
    var pendingText: String? = null
    var extraText: String? = null
    var lastText: String? = null
    var result: Any? = null
    var label: Int = 0
    var json: JsonElement? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // The high bit on label is set before re-entry, which is the usual marker that the call is
        // a resumption and not a fresh start.
        this.label = this.label or Int.MIN_VALUE
        return parse_RepositoryCommitRecord(null, null, this)
    }
}
