/*
 * Declares the non-single arena of ChannelSubscribersCounter2 records under the "channel-subs_"
 * prefix. Partition checks and full-load mode use the Arena defaults.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ChannelSubscribersCounterArena2 : Arena<ChannelSubscribersCounter2> {
    override val prefix: String = "channel-subs_"
    override fun validatePartition(arenaId: String) = super.validatePartition(arenaId)

    override val isSingle: Boolean = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode
}
