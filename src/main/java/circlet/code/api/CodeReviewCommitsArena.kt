/*
 * Declares an extension arena for CodeReviewCommits under the prefix "crCommits_", placed under
 * CodeReviewArenaV2. Partition checks and load mode keep the interface defaults, and isSingle is
 * false.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

    object CodeReviewCommitsArena : ExtArena<CodeReviewCommits> {
        override val prefix: String
            get() = "crCommits_"

        override fun validatePartition(arenaId: String) {
            super.validatePartition(arenaId)
        }

        override val isSingle: Boolean
            get() = false

        override val fullLoadMode: ArenaFullLoadMode
            get() = super.fullLoadMode

        /**
         * Points to the V2 review arena, not the deprecated CodeReviewArena, so commit records
         * hang off V2 reviews.
         */
        override val parent: Arena<*>
            get() = CodeReviewArenaV2
    }
