package circlet.packages.files.api.impl.tombstones

import circlet.client.api.MeetingRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

/**
 * Builds a placeholder MeetingRecord for an arena. The context is unused.
 */
internal object MeetingRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Both timestamps are built from the same string, so start and end are equal. Room and
        // participant arrays are empty and the meeting is not hidden.
        return MeetingRecord(
            id = id,
            allDay = true,
            starts = KDateTime(""),
            finishes = KDateTime(""),
            timeZone = null,
            hidden = false,
            rooms = arrayOf(),
            participants = arrayOf(),
            article = null,
            arenaId = arenaId
        )
    }
}
