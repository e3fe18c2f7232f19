/*
 * Groups meeting inputs into three immutable data holders nested in a Lifetimed view-model class,
 * so each holder gets value equality and copy from being a data class.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarEventType
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.calendar.RecurrenceRule
import circlet.meetings.BuildingIdWithKey
import circlet.platform.api.ATimeZone
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class MeetingVM : Lifetimed {
    override val lifetime: Lifetime
        get() = TODO()

    /**
     * Pairs buildings with profiles, teams, room strings and an equipment filter; the filter is a
     * Set, so a repeated value counts once.
     */
    data class BuildingParticipantData(
        val buildings: List<BuildingIdWithKey>,
        val profiles: List<Ref<TD_MemberProfile>>,
        val teams: List<Ref<TD_Team>>,
        val rooms: List<String>,
        val equipmentFilter: Set<String>
    )

    data class ParticipantData(
        val profiles: List<Ref<TD_MemberProfile>>,
        val teams: List<Ref<TD_Team>>,
        val conflictsToSkip: List<CalendarEventType>
    )

    /**
     * recurrenceRule is nullable, so a value may carry no rule at all.
     */
    data class TimezoneAndRecurrence(
        val timezone: ATimeZone,
        val recurrenceRule: RecurrenceRule?,
        val allDay: Boolean
    )
}
