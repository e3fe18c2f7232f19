/*
 * Defines the arena for CodeReviewPendingMessage records: ids carry the reviewPendingMessage_
 * prefix, the arena is not single, and full loads are semi-allowed.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ReviewPendingMessageArena : Arena<CodeReviewPendingMessage> {
    override val prefix: String = "reviewPendingMessage_"

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // The inherited fullLoadMode is read and discarded, so SEMI_ALLOWED is always
            // returned.
            super.fullLoadMode; return ArenaFullLoadMode.SEMI_ALLOWED
        }
}
