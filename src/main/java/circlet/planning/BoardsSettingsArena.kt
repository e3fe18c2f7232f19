/*
 * Registers a non-single extension arena of BoardsSettingsRecord, parented by BoardArena, with a
 * fixed id prefix and semi-allowed full loads.
 */
package circlet.planning

import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object BoardsSettingsArena : ExtArena<BoardsSettingsRecord> {
    override val prefix = "brd-stng_"
    override val parent get() = BoardArena
    override val isSingle get() = false
    override val fullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
