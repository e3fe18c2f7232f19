/*
 * Sets up tombstone handling for three meeting arenas: room RSVPs, RSVPs and meetings. For each
 * arena, a selector names its DTO class. A factory then builds a placeholder from the arena id,
 * the record id and the context. Apart from those ids and the resolved references, the
 * placeholders hold defaults rather than real data: first enum constants, empty strings and
 * arrays, epoch-zero dates, false flags and nulls.
 */
package circlet.meetings.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.MeetingOrigin
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.common.calendar.CalendarEventSpec
import circlet.common.meetings.EventParticipationStatus
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.meetings.DTO_MeetingRoomRSVP
import circlet.meetings.RMeetingArena
import circlet.meetings.RMeetingRoomRsvpArena
import circlet.meetings.RMeetingRsvpArena
import circlet.platform.api.ATimeZone
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.dateFromMillis

// Registers the DTO classes of the meeting arenas and the placeholder objects built for their tombstones.
fun registerArenaTombstones(registry: ClientArenaRegistry) {

    registry.registerTombstoneSelector(RMeetingRoomRsvpArena, DTO_MeetingRoomRSVP::class)
    registry.registerTombstoneSelector(RMeetingRsvpArena, DTO_MeetingRSVP::class)
    registry.registerTombstoneSelector(RMeetingArena, DTO_Meeting::class)
    // The true second argument marks the placeholder as a tombstone; references are built against
    // the tombstone selectors of their record classes.
    registry.registerTombstone(RMeetingRoomRsvpArena) { arenaId, id, context ->
        DTO_MeetingRoomRSVP(id,
            true,
            JsonRequestWrapper.resolveRef(TD_Location::class.java, context.registry.arenaRegistry, context),
            JsonRequestWrapper.resolveRef(DTO_Meeting::class.java, context.registry.arenaRegistry, context),
            EventParticipationStatus.values().first(),
            arenaId)
    }
    // Same shape as the room RSVP tombstone, but the participant reference resolves a
    // TD_MemberProfile instead of a TD_Location. values().first() takes the first declared
    // constant, so reordering EventParticipationStatus changes the placeholder status.
    registry.registerTombstone(RMeetingRsvpArena) { arenaId, id, context ->
        DTO_MeetingRSVP(id,
            true,
            JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java, context.registry.arenaRegistry, context),
            JsonRequestWrapper.resolveRef(DTO_Meeting::class.java, context.registry.arenaRegistry, context),
            EventParticipationStatus.values().first(),
            arenaId)
    }
    // The meeting placeholder takes only id and arenaId from the caller. Everything else is a
    // fixed default: an empty string, empty arrays, the first constant of each enum, false flags,
    // zero for the Long argument, and a calendar spec whose start and end are both millisecond 0
    // in the UTC zone.
    registry.registerTombstone(RMeetingArena) { arenaId, id, context ->
        DTO_Meeting(id,
            true,
            "",
            null,
            emptyArray(),
            emptyArray(),
            emptyArray(),
            CalendarEventSpec(dateFromMillis(0L), dateFromMillis(0L), null, false, ATimeZone("UTC"), null, null, null, null),
            MeetingOrigin.values().first(),
            null,
            MeetingVisibility.values().first(),
            MeetingModificationPreference.values().first(),
            null,
            null,
            0L,
            null,
            false,
            false,
            false,
            false,
            emptyArray(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            arenaId)
    }
}
