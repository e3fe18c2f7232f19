/*
 * Personal arena singleton for toggleable orderable state records under the "tgl-ord-state"
 * prefix. Its isSingle is false.
 */
package circlet.client.api

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.PersonalArena

object ToggleableOrderableStateArena : PersonalArena<ToggleableOrderableStateRecord> {
    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // Each read of the mode first calls loadFully and then answers SEMI_ALLOWED.
            loadFully()
            return ArenaFullLoadMode.SEMI_ALLOWED
        }

    override val prefix = "tgl-ord-state"

    /**
     * Delegates validation of the arena id to checkPartition.
     */
    override fun validatePartition(arenaId: String) {
        checkPartition(arenaId);
    }

    override val isSingle: Boolean
        get() = false
}
