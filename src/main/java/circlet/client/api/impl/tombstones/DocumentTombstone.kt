/*
 * Builds a Document whose only caller-supplied values are id and arenaId; the remaining 22
 * arguments are empty strings, false, nulls, one true flag, an empty list and a KDateTime built
 * from an empty string.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal object DocumentTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `Document` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `Document` {
        return Document(
            id, "", null,
            "", "", false,
            null, null, null,
            null, null, true,
            false, null, null,
            null, null, null,
            null, KDateTime(""), emptyList(),
            null, null, arenaId
        )
    }
}
