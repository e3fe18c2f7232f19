/*
 * A serializable record of one room's participation status in one meeting. It is shaped like the
 * member RSVP but points to a location.
 */
package circlet.meetings

import circlet.client.api.TD_Location
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord
import circlet.meetings.vm.DTO_RsvpRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DTO_MeetingRoomRSVP(
    override val id: String,
    val notified: Boolean,
    val room: Ref<TD_Location>,
    val meeting: Ref<DTO_Meeting>,
    val status: EventParticipationStatus,
    override val arenaId: String
) : DTO_RsvpRecord {
    override val typeName: String get() = arenaId
    val deleted: Boolean get() = notified
    /**
     * The optional name is always null.
     */
    override val optionalName: String? get() = null
}
