/*
 * Maps a tracked lifetime context to an optional list of RSVP records.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

internal object RoomRsvpRecords : ((XTrackableLifetimed) -> List<DTO_RsvpRecord>?) by { lt -> TODO() }
