/*
 * Suspend callable holding the view model, taking a lifetime plus start and end minutes.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed

class SuggestionsRangeLambda(private val vm: MeetingVM) {
    suspend operator fun invoke(lifetimed: Lifetimed, startMinutes: Int, endMinutes: Int): Any? =
        throw NullPointerException()
}
