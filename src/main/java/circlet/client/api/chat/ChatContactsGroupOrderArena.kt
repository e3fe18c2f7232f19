package circlet.client.api.chat

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.PersonalArena

object ChatContactsGroupOrderArena : PersonalArena<ChatContactsGroupOrderRecord> {
    override fun validatePartition(arenaId: CImplicitArenaId) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    /**
     * Prefix for per-user group ordering; not single, so several order records can exist.
     */
    override val prefix: CImplicitArenaId
        get() = "m2-group-order"

    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // Reading the mode also forces a full load each time, like the other personal arenas
            // here.
            loadFully()
            return ArenaFullLoadMode.SEMI_ALLOWED
        }
}
