/*
 * Arena for SwimlaneRecord entries, with the "brd-swm_" prefix, not single, and with semi-allowed
 * full loading.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object SwimlaneArena : Arena<SwimlaneRecord> {
    override val prefix: String get() =  "brd-swm_"
    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
