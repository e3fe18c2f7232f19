/*
 * Registers the arena of ProjectGuestRecord entries under ProjectArena, with the "prj-guest"
 * prefix and SEMI_ALLOWED full loading.
 */
package circlet.client.api

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object ProjectGuestsArena : ExtArena<ProjectGuestRecord> {

    /**
     * isSingle reads this compile-time constant, so the arena currently reports a single record.
     */
    const val enabled = true

    override val parent get() = ProjectArena
    override val isSingle get() = enabled
    override val prefix get() = "prj-guest"
    override val fullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }
}
