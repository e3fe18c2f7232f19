/*
 * Declares the arena for ProfileOnboardingRecord under PeopleArena, keyed by its own prefix;
 * full-load mode and partition checks use the ExtArena defaults.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object ProfileOnboardingArena : ExtArena<ProfileOnboardingRecord> {

    override val prefix = "ppl-onbrd"

    override val parent: Arena<*>
        get() = PeopleArena

    /**
     * A getter, so enabled is read at call time even though it is declared further down.
     */
    override val isSingle: Boolean
        get() = enabled

    override val fullLoadMode: ArenaFullLoadMode
        get() = super.fullLoadMode

    override fun validatePartition(arenaId: String) = super.validatePartition(arenaId)

    private val enabled = true

}
