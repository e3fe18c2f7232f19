/*
 * Returns the meeting only when the loading value is Loaded; every other loading state gives null.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

import libraries.coroutines.extra.Lifetimed

import runtime.reactive.LoadingValue

class NextChainMeetingLambda {
    operator fun invoke(lifetimed: Lifetimed, currentMeeting: LoadingValue<DTO_Meeting>): DTO_Meeting? {
        return if (currentMeeting is LoadingValue.Loaded) currentMeeting.value else null
    }
}
