/*
 * Arena for Topic records, using the tpc_ prefix, marked not single, with semi-allowed full
 * loading.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object TopicArena : Arena<Topic> {
    override val prefix: String
        get() = "tpc_"


    /**
     * Adds no checks beyond the inherited partition validation.
     */
    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
