/*
 * Declares the non-single arena of ChannelItemRecord entries under the "m2-items_" prefix.
 * validatePartition and fullLoadMode pass straight through to the Arena defaults.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

public object ChatArena : Arena<ChannelItemRecord> {
    public override val prefix: String = "m2-items_"

    public override val isSingle: Boolean = false

    public override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    public override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode
}
