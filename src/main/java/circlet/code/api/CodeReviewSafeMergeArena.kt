/*
 * Declares the arena for safe merge records, partitioned under the second code review arena with
 * its own prefix and the same semi-allowed load mode.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object CodeReviewSafeMergeArena : ExtArena<SafeMergeRecord> {
    override val prefix: String = "crSafeMerge_"
    override fun validatePartition(arenaId: String) = checkPartition(arenaId)
    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() { initDefaults(); return ArenaFullLoadMode.SEMI_ALLOWED }
    override val parent: Arena<*> get()= CodeReviewArenaV2
}
