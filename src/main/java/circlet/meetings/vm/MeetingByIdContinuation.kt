/*
 * Continuation that saves each resumed result and re-enters the view model's meetingById with
 * itself. The suppression lets it extend the internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.meetings.vm

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class MeetingByIdContinuation(
    private val model: MeetingInstanceViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label = 0
    var result: Result<Any?>? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the sign bit, so a label of 1 becomes Int.MIN_VALUE + 1.
        this.label = label or Int.MIN_VALUE
        return model.meetingById(this)
    }
}
