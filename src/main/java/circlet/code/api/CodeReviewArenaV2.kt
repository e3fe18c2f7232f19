/*
 * Declares the arena of CodeReviewRecord under the prefix "codeReviewV2_". The commits and
 * description arenas name it as their parent, and it reports isSingle as false.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object CodeReviewArenaV2 : Arena<CodeReviewRecord> {
    override val prefix: String
        get() = "codeReviewV2_"

    /**
     * Adds no checks beyond the interface default.
     */
    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode
}
