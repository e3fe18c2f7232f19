/*
 * Declares a deprecated arena of CodeReviewRecord under the prefix "codeReview_", which reports
 * isSingle as false.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

@Deprecated("")
object CodeReviewArena : Arena<CodeReviewRecord> {
    override val prefix: String
        get() = "codeReview_"

    /**
     * Only delegates to the interface default, so partition checks are the same as in any arena.
     */
    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    /**
     * Keeps the interface default load mode.
     */
    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode
}
