/*
 * Resolves the meeting's occurrence instance on the given date in the default zone. Its Nothing
 * return type means that no call returns normally.
 */
package circlet.meetings.vm

import circlet.common.calendar.instanceOnDateDefaultZone
import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate

import libraries.coroutines.extra.Lifetimed

class LocationsAvailabilityLambda(private val model: MeetingInstanceViewModel) {
    suspend operator fun invoke(lifetimed: Lifetimed, meeting: DTO_Meeting, date: KotlinXDate): Nothing =
        instanceOnDateDefaultZone(meeting.occurrenceRule, date).let {
            throw NullPointerException()
        }
}
