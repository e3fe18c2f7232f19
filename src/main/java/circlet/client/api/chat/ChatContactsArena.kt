package circlet.client.api.chat

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.PersonalArena

object ChatContactsArena : PersonalArena<ChatContactRecord> {
    override fun validatePartition(arenaId: CImplicitArenaId) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    /**
     * Partition prefix for per-user contact records; isSingle false allows many records per
     * partition.
     */
    override val prefix: CImplicitArenaId
        get() = "m2-contacts"

    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // Full loading is triggered every time this getter is read, before the mode is
            // returned.
            loadFully()
            return ArenaFullLoadMode.SEMI_ALLOWED
        }
}
