/*
 * Builds a DocumentFolder that keeps the given id and arenaId and fills the rest with empty
 * strings, zeros, nulls, an empty list, one true flag and two KDateTime values constructed from
 * empty strings.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal object DocumentFolderTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `DocumentFolder` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `DocumentFolder` {
        return DocumentFolder(
            id, true, "",
            null, null, 0,
            0, "", null,
            "", (KDateTime("")), null,
            (KDateTime("")), null, null,
            emptyList(), null, arenaId
        )
    }
}
