/*
 * Deprecated extension arena for CodeReviewDiscussionCounter records, hung under CodeReviewArena
 * through parent.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

@Deprecated("")
object CodeReviewDiscussionCounterArena : ExtArena<CodeReviewDiscussionCounter> {
    override val prefix: String = "codeReviewDiscussionCounter_"

    override val parent: Arena<*>
        get() = CodeReviewArena

    /**
     * Only defers to the inherited partition check.
     */
    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean get() = false

    /**
     * Returns SEMI_ALLOWED in every case, whatever the inherited default.
     */
    override val fullLoadMode: ArenaFullLoadMode get() {
        super.fullLoadMode
        return ArenaFullLoadMode.SEMI_ALLOWED
    }
}
