/*
 * Maps a meeting to its meeting id, which may be null.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

import libraries.coroutines.extra.Lifetimed

class MeetingIdLambda {
    operator fun invoke(lifetimed: Lifetimed, meeting: DTO_Meeting): String? = meeting.meetingId
}
