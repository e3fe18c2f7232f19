/*
 * Builds a ChannelPreferences2 whose only non-null argument is arenaId; the id parameter is
 * dropped, so two calls that differ only in id produce records with identical arguments.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ChannelPreferences2
import circlet.platform.api.CallContext

internal object ChannelPreferences2Tombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `ChannelPreferences2` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `ChannelPreferences2` {
        return ChannelPreferences2(
            arenaId, null, null,
            null, null, null,
            null, null
        )
    }
}
