/*
 * Deprecated arena singleton that names the storage area for CodeReviewDiscussionRecord by its
 * prefix.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

@Deprecated("")
object CodeReviewDiscussionArena : Arena<CodeReviewDiscussionRecord> {
    override val prefix: String = "codeReviewDiscussion_"

    /**
     * Adds nothing to the inherited partition check.
     */
    override fun validatePartition(s: String) {
        super.validatePartition(s)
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
