/*
 * Extension arena for TopicsResponsibleRecord, attached to TopicArena as its parent, with the
 * tpcresp_ prefix and semi-allowed full loading.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object TopicsResponsibleArena : ExtArena<TopicsResponsibleRecord> {
    override val prefix: String
        get() = "tpcresp_"

    override val parent: Arena<*>
        get() = TopicArena

    /**
     * Adds nothing to the inherited partition validation.
     */
    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
