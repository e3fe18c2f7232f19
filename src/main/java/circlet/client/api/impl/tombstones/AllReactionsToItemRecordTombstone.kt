/*
 * Builds an AllReactionsToItemRecord from just the given id and arenaId, leaving its two remaining
 * fields null; the CallContext is ignored.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.AllReactionsToItemRecord
import circlet.platform.api.CallContext

internal object AllReactionsToItemRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `AllReactionsToItemRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `AllReactionsToItemRecord` {
        return AllReactionsToItemRecord(id, arenaId, null, null)
    }
}
