/*
 * Arena descriptor for board records, with a fixed prefix, the single flag set, and semi-allowed
 * full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object BoardArena : Arena<BoardRecord> {
    override val prefix: String
        get() = "brd-brd"

    override val isSingle: Boolean
        get() = true

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
