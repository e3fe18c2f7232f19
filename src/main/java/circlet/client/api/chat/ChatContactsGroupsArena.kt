package circlet.client.api.chat

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.PersonalArena

object ChatContactsGroupsArena : PersonalArena<ChatContactsGroupRecord> {
    override fun validatePartition(arenaId: CImplicitArenaId) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = false

    /**
     * Prefix for per-user group records; not single, so one record per group.
     */
    override val prefix: CImplicitArenaId
        get() = "m2-groups"

    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // Full load runs on each read of this getter before the mode is returned.
            loadFully()
            return ArenaFullLoadMode.SEMI_ALLOWED
        }
}
