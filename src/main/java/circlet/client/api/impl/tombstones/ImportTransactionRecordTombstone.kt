/*
 * Builds an ImportTransactionRecord for the given id and arenaId, with an empty CPrincipal and an
 * empty string.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ImportTransactionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.fromEpochMillis

internal class ImportTransactionRecordTombstone : Function3<String, String, CallContext, Any> {

    /**
     * The timestamp comes from fromEpochMillis(0L), which gives the epoch start and not the
     * current time.
     */
    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ImportTransactionRecord(id, true, CPrincipal("", null), "", fromEpochMillis(0L), arenaId)

    public companion object {
        public val instance: ImportTransactionRecordTombstone = ImportTransactionRecordTombstone()
    }
}
