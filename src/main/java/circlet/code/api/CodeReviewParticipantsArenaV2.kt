/*
 * Declares a second arena for the same participant record type, with its own prefix and the second
 * code review arena as its parent, so the two sets stay apart.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object CodeReviewParticipantsArenaV2 : ExtArena<CodeReviewParticipants> {
    override val prefix: String = "reviewParticipantsV2_"
    override fun validatePartition(arenaId: String) = checkPartition(arenaId)
    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() { initDefaults(); return ArenaFullLoadMode.SEMI_ALLOWED }
    override val parent: Arena<*> get()= CodeReviewArenaV2
}
