/*
 * Builds a MeetingRecord for the given id and arenaId without reading the context: both timestamps
 * come from the same empty text, flags are fixed, and the location and participant arrays are
 * empty.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.MeetingRecord
import circlet.client.api.Participant
import circlet.client.api.TD_Location
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref

// Placeholder record standing in for a removed item of the arena.
fun MeetingRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        val record = MeetingRecord(id,
    true,
    KDateTime(""),
    KDateTime(""),
    null,
    false,
    arrayOf<Ref<TD_Location>>(),
    arrayOf<Participant>(),
    null,
    arenaId)
    return record
}
