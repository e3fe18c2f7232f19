/*
 * Builds a ChannelSubscribersCounter2 from arenaId, 0 and null; the id and CallContext parameters
 * go unused, so results depend on arenaId alone.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ChannelSubscribersCounter2
import circlet.platform.api.CallContext

internal object ChannelSubscribersCounter2Tombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `ChannelSubscribersCounter2` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `ChannelSubscribersCounter2` {
        return ChannelSubscribersCounter2(arenaId, 0, null)
    }
}
