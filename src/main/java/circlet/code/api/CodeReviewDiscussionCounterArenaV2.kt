/*
 * Second extension arena for the same counter records, with its own prefix and hung under
 * CodeReviewArenaV2 rather than CodeReviewArena.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object CodeReviewDiscussionCounterArenaV2 : ExtArena<CodeReviewDiscussionCounter> {
    override val prefix: String = "codeReviewDiscussionCounterV2_"

    override val parent: Arena<*>
        get() = CodeReviewArenaV2

    override fun validatePartition(arenaId: String) = super.validatePartition(arenaId)
    override val isSingle: Boolean get() = false
    /**
     * Fixed at SEMI_ALLOWED, as in the older arena.
     */
    override val fullLoadMode: ArenaFullLoadMode get() {
        super.fullLoadMode
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
}
