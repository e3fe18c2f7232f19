/*
 * Takes the meeting's locations only for one-off meetings. A recurring meeting maps to null
 * locations and so returns an empty list.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

import libraries.coroutines.extra.Lifetimed

class LocationsLambda(private val model: MeetingInstanceViewModel) {
    suspend operator fun invoke(lifetimed: Lifetimed, meeting: DTO_Meeting): List<Any> {
        val locations = meeting.locations.toList().let { list ->
            if (meeting.recurring)
                null
            else
                list
        }
        if (locations != null) {
            throw NullPointerException()
        }
        return emptyList()
    }
}
