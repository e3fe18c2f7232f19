package circlet.packages.files.api.impl.tombstones

import circlet.client.api.MeetingRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

/**
 * Builds a placeholder MeetingRecord for an arena. The context is unused.
 */
internal object ArenaTombstoneFactory13 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Both timestamps are built from the same string, so start and end are equal. Participant
        // arrays are empty and the meeting is not cancelled.
        return MeetingRecord(
            id = id,
            includeInNotifications = true,
            startTimestamp = KDateTime(""),
            endTimestamp = KDateTime(""),
            topic = null,
            cancelled = false,
            participants = arrayOf(),
            internalParticipants = arrayOf(),
            shared = null,
            arena = arenaId
        )
    }
}
