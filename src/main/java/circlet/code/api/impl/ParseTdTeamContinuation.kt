/*
 * Holds the state of a suspended parse_TD_Team call, with fields that keep the team values read so
 * far across a suspension. invokeSuspend saves the resumed value, sets the high bit of label and
 * calls the parser again with null arguments and this object.
 */
package circlet.code.api.impl

import circlet.platform.api.KotlinXDateImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import runtime.json.JsonElement

internal class ParseTdTeamContinuation(completion: Continuation<ParseTdTeamContinuation>) : ContinuationImpl(completion as Continuation<Any?>) {
    var callContext: Any? = null
    var id: String? = null
    var key: String? = null
    var pendingValue: Any? = null
    var extraValue: Any? = null
    var name: String? = null
    var url: String? = null
    var archived: Boolean? = null
    /**
     * Unlike the nullable fields, deleted starts as false.
     */
    var deleted: Boolean = false
    var createdAt: KotlinXDateImpl? = null
    var result: Any? = null
    var label: Int = 0
    var json: JsonElement? = null

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return parse_TD_Team(null, null, this)
    }
}
