/*
 * Builds a placeholder ImportTransactionRecord from the entity id and the arena id; the call
 * context is unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.dateTimeFromMillis

internal typealias ImportTransactionRecordTombstone = (String, String, CallContext) -> ImportTransactionRecord

/**
 * The principal comes from an empty string and null, the string is empty, and the time is
 * millisecond 0 through dateTimeFromMillis.
 */
internal val importTransactionRecordTombstone: ImportTransactionRecordTombstone = { arenaId, id, _ ->
    ImportTransactionRecord(id, true, CPrincipal("", null), "", dateTimeFromMillis(0L), arenaId)
}
