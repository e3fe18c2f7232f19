/*
 * Declares an extension arena for CodeReviewDescriptionRecord under the prefix "crDesc_". Its
 * partition check and load mode keep the interface defaults, and isSingle is false.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object CodeReviewDescriptionArena : ExtArena<CodeReviewDescriptionRecord> {
    override val prefix: String
        get() = "crDesc_"

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode

    /**
     * Names the V2 review arena as parent, the same one the commits arena uses.
     */
    override val parent: Arena<*>
        get() = CodeReviewArenaV2
}
