package circlet.code.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object CodeDiscussionArena: Arena<CodeDiscussionRecord> {
    /**
     * Record ids in this arena carry this prefix.
     */
    override fun getPrefix(): String  = "codeDiscussion_"

    override fun getFullLoadMode(): ArenaFullLoadMode = ArenaFullLoadMode.SEMI_ALLOWED

    /**
     * The arena holds many discussion records, not a single one.
     */
    override fun isSingle(): Boolean  = false
}
