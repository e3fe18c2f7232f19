/*
 * Current extension arena for CodeReviewPendingMessageCounter records, using the
 * reviewPendingMessageCounterV2_ prefix so its ids stay apart from the deprecated counter arena's.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object ReviewPendingMessageCounterArenaV2 : ExtArena<CodeReviewPendingMessageCounter> {
    override val prefix: String = "reviewPendingMessageCounterV2_"

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // Reads the inherited mode but always returns SEMI_ALLOWED.
            super.fullLoadMode; return ArenaFullLoadMode.SEMI_ALLOWED
        }


    /**
     * Parent is CodeReviewArenaV2, pairing V2 counters with V2 reviews.
     */
    override val parent: Arena<*>
        get() = CodeReviewArenaV2
}
