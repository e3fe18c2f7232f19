/*
 * Describes an event that clashes with a planned one, as a sealed hierarchy split by the reference
 * each kind takes. The split is first a person or a team, and the team branch splits again into
 * the team alone, a team plus a member, or a team plus a subteam. Every kind keeps the event
 * reference and its start time. The team kinds also keep a list of persons not participating.
 * Subclasses name their start parameter firstStartTime and pass it up as the base startTime.
 */
package circlet.meetings

import circlet.client.api.CalendarEventType
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.calendar.TimeIntervalDTO
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

/**
 * Only event and startTime become properties; interval and type are constructor parameters only.
 */
sealed class ConflictingEvent(
    val event: Ref<out ARecord>,
    val startTime: KotlinXDateTime,
    interval: TimeIntervalDTO,
    type: CalendarEventType?
) {
    init {
        EventConflictInstanceRef(event, startTime, interval, type)
    }

    class PersonEvent(
        person: Ref<TD_MemberProfile>,
        event: Ref<out ARecord>,
        firstStartTime: KotlinXDateTime,
        interval: TimeIntervalDTO,
        type: CalendarEventType?
    ) : ConflictingEvent(event, firstStartTime, interval, type)

    sealed class Team(
        team: Ref<*>, event: Ref<out ARecord>, startTime: KotlinXDateTime, interval: TimeIntervalDTO,
        val personsNotParticipating: List<String>,
        type: CalendarEventType?
    ) : ConflictingEvent(event, startTime, interval, type) {
        class TeamEvent(
            team: Ref<TD_Team>,
            event: Ref<out ARecord>,
            firstStartTime: KotlinXDateTime,
            interval: TimeIntervalDTO,
            personsNotParticipating: List<String>,
            type: CalendarEventType?
        ) : Team(team, event, firstStartTime, interval, personsNotParticipating, type)

        /**
         * Takes no personsNotParticipating argument, so its list is always empty.
         */
        class TeamMemberEvent(
            team: Ref<TD_Team>,
            person: Ref<TD_MemberProfile>,
            event: Ref<out ARecord>,
            firstStartTime: KotlinXDateTime,
            interval: TimeIntervalDTO,
            type: CalendarEventType?
        ) : Team(
            team,
            event,
            firstStartTime,
            interval,
            emptyList(),
            type
        )

        class SubTeamEvent(
            team: Ref<TD_Team>,
            subteam: Ref<TD_Team>,
            event: Ref<out ARecord>,
            firstStartTime: KotlinXDateTime,
            interval: TimeIntervalDTO,
            personsNotParticipating: List<String>,
            type: CalendarEventType?
        ) : Team(team, event, firstStartTime, interval, personsNotParticipating, type)
    }
}
