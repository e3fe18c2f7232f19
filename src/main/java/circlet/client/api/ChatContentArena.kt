/*
 * Declares the non-single extension arena of M2ChannelContentRecord entries under the
 * "m2-content_" prefix, with ChatRecordArena as its parent arena. Partition checks and full-load
 * mode use the inherited defaults.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

public object ChatContentArena : ExtArena<M2ChannelContentRecord> {
    public override val prefix: String = "m2-content_"

    public override val isSingle: Boolean = false

    public override val parent: Arena<*> = ChatRecordArena

    public override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    public override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode
}
