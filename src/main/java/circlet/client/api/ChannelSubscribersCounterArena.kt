/*
 * Declares the deprecated, non-single arena of ChannelSubscribersCounter records under the
 * "channel-counter_" prefix. Partition checks and full-load mode use the Arena defaults.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

@Deprecated("")
object ChannelSubscribersCounterArena : Arena<ChannelSubscribersCounter> {
    override val prefix: String = "channel-counter_"
    override fun validatePartition(arenaId: String) = super.validatePartition(arenaId)

    override val isSingle: Boolean = false


    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode

}
