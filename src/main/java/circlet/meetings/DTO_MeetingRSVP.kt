/*
 * A serializable record of one member's participation status in one meeting. It links a member
 * reference to a meeting reference and adds a notified flag and the arena id.
 */
package circlet.meetings

import circlet.client.api.TD_MemberProfile
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord
import circlet.meetings.vm.DTO_RsvpRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DTO_MeetingRSVP(
    override val id: String,
    val notified: Boolean,
    val member: Ref<TD_MemberProfile>,
    val meeting: Ref<DTO_Meeting>,
    val status: EventParticipationStatus,
    override val arenaId: String
) : DTO_RsvpRecord {
    override val typeName: String get() = arenaId
    val deleted: Boolean get() = notified
    /**
     * optionalName is always null.
     */
    override val optionalName: String? get() = null
}
