/*
 * Arena descriptor for board backlogs with its own prefix; unlike BoardArena, it does not set the
 * single flag.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object BoardBacklogArena : Arena<BoardBacklog> {
    override val prefix: String
        get() = "brd-bcklg_"

    override val isSingle: Boolean
        get() = false

    /**
     * Uses the same full-load mode as BoardArena.
     */
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
