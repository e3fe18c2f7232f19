/*
 * Arena for SprintRecord entries, with the "brd-spr_" prefix, not single, and with semi-allowed
 * full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object SprintArena : Arena<SprintRecord> {
    override val prefix: String get() =  "brd-spr_"
    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
