package circlet.meetings

import circlet.platform.api.Arena

/**
 * An arena of meeting DTOs whose keys start with meet_; isSingle is false.
 */
object RMeetingArena : Arena<DTO_Meeting> {
    override val prefix: String = "meet_"
    override val isSingle get() = false
}
