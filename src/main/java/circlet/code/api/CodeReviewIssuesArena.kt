/*
 * Extension arena holding CodeReviewIssues records, hung under CodeReviewArenaV2 and identified by
 * its own prefix.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object CodeReviewIssuesArena : ExtArena<CodeReviewIssues> {
    override val prefix: String = "reviewIssues_"

    override val parent: Arena<*>
        get() = CodeReviewArenaV2

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean get() = false

    /**
     * Returns SEMI_ALLOWED in every case, and partition validation only defers to the inherited
     * check.
     */
    override val fullLoadMode: ArenaFullLoadMode get() {
        super.fullLoadMode
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
}
