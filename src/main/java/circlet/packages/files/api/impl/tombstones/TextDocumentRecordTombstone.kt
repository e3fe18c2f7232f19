/*
 * Builds a TextDocumentRecord with arenaId before id, a true flag, the first declared
 * DraftDocumentType constant and two nulls.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.DraftDocumentType
import circlet.client.api.TextDocumentRecord
import circlet.platform.api.CallContext

internal class TextDocumentRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return TextDocumentRecord(arenaId, id, true, DraftDocumentType.values().first(), null, null)
    }
}
