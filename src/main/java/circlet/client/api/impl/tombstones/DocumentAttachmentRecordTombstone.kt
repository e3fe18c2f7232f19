/*
 * Builds a DocumentAttachmentRecord around the given id and arenaId, using null, an empty string,
 * the instant fromEpochMillis(0), a zero, a true flag and a trailing null for its other arguments.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.attachments.documents.DocumentAttachmentRecord
import circlet.platform.api.CallContext
import circlet.platform.api.fromEpochMillis

internal object DocumentAttachmentRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `DocumentAttachmentRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `DocumentAttachmentRecord` {
        return DocumentAttachmentRecord(
            id, arenaId, null, "",
            fromEpochMillis(0), 0, true,
            null
        )
    }
}
