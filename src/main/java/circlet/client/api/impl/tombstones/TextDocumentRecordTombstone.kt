package circlet.client.api.impl.tombstones

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun TextDocumentRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // The document type is the first declared DraftDocumentType constant, so reordering that
        // enum changes this record silently.
        val record = TextDocumentRecord(arenaId,
    id,
    true,
    DraftDocumentType.values().first(),
    null,
    null)
    return record
}
