package circlet.client.api.chat

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

@Deprecated("")
object ChatGroupUnreadStatus : Arena<M2ChatGroupUnreadStatusRecord> {
    override fun validatePartition(arenaId: CImplicitArenaId) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = true

    override val prefix: CImplicitArenaId
        get() = "m2-grstatus"

    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // Reading the mode runs full-load initialization each time; unlike the personal arenas
            // this one is a plain arena.
            initFullLoadMode()
            return ArenaFullLoadMode.SEMI_ALLOWED
        }
}
