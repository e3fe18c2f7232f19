/*
 * Builds a VaultConnectionRecord keeping id and arenaId, with empty strings, nulls, one true flag,
 * fromEpochMillis(0) for both instant arguments, and a fresh CPrincipal of an empty string and
 * null in each principal slot.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.VaultConnectionRecord
import circlet.platform.api.CallContext
import circlet.platform.api.fromEpochMillis

internal object VaultConnectionRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `VaultConnectionRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `VaultConnectionRecord` {
        return VaultConnectionRecord(
            id, "", "",
            null, null,
            null, "", "",
            fromEpochMillis(0), CPrincipal("", null), fromEpochMillis(0),
            CPrincipal("", null), true, arenaId
        )
    }
}
