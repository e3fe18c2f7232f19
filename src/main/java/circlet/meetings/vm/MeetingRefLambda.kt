/*
 * Suspend callable bound to a view model and an optional meeting; its Nothing type means it never
 * returns normally.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

import runtime.reactive.XTrackableLifetimed

class MeetingRefLambda(private val model: MeetingInstanceViewModel, private val meeting: DTO_Meeting?) {
    suspend operator fun invoke(lifetimed: XTrackableLifetimed): Nothing {
        MeetingDetailsVM.NO_FLAGS
        throw NullPointerException()
    }
}
