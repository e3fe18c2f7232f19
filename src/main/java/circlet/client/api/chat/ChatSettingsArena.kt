package circlet.client.api.chat

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ChatSettingsArena : Arena<ChatSettingsRecord> {
    override fun validatePartition(arenaId: CImplicitArenaId) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = true

    override val prefix: CImplicitArenaId
        get() = "m2-settings"

    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // Reading the mode runs full-load initialization on every access.
            initFullLoadMode()
            return ArenaFullLoadMode.SEMI_ALLOWED
        }
}
