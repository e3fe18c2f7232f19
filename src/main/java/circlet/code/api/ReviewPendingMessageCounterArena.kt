/*
 * Deprecated extension arena for CodeReviewPendingMessageCounter records, prefixed
 * reviewPendingMessageCounter_ and attached under CodeReviewArena, with semi-allowed full loads
 * and inherited partition validation.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

@Deprecated(message = "")
object ReviewPendingMessageCounterArena : ExtArena<CodeReviewPendingMessageCounter> {
    override val prefix: String = "reviewPendingMessageCounter_"

    /**
     * Adds no checks beyond the inherited partition validation.
     */
    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() {
            super.fullLoadMode; return ArenaFullLoadMode.SEMI_ALLOWED
        }

    /**
     * Ties these counters to CodeReviewArena, whereas the V2 counter arena hangs under
     * CodeReviewArenaV2.
     */
    override val parent: Arena<*>
        get() = CodeReviewArena
}
