/*
 * Arena for SprintLaunchRecord entries, with the "brd-spr-lnch_" prefix, nested under SprintArena.
 */
package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object SprintLaunchArena : ExtArena<SprintLaunchRecord> {
    override val prefix: String get() =  "brd-spr-lnch_"
    /**
     * Keeps SprintArena with its record type, while parent exposes it only as Arena<*>.
     */
    private val parentArena: Arena<SprintRecord> = SprintArena
   override val parent: Arena<*>
      get() = parentArena
   override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
