/*
 * Builds a ChannelSubscribersCounter holding arenaId, 0 and null; neither id nor context is read,
 * so every call for one arenaId gets identical arguments.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ChannelSubscribersCounter
import circlet.platform.api.CallContext

internal object ChannelSubscribersCounterTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `ChannelSubscribersCounter` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `ChannelSubscribersCounter` {
        return ChannelSubscribersCounter(arenaId, 0, null)
    }
}
