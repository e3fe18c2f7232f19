/*
 * Declares the deprecated arena for participant records, partitioned under the code review arena
 * and set apart by its fixed prefix.
 */
package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

@Deprecated("")
object CodeReviewParticipantsArena : ExtArena<CodeReviewParticipants> {
    override val prefix: String = "reviewParticipants_"
    override fun validatePartition(arenaId: String) = checkPartition(arenaId)
    override val isSingle: Boolean get() = false
    /**
     * Reading the load mode runs initDefaults first and then reports semi-allowed full loading.
     */
    override val fullLoadMode: ArenaFullLoadMode get() { initDefaults(); return ArenaFullLoadMode.SEMI_ALLOWED }
    override val parent: Arena<*> get()= CodeReviewArena
}
