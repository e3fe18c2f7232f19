/*
 * Declares an extension arena of nested-resource records whose parent is the resource arena.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object HA_NestedResourceArena : ExtArena<HA_NestedResourcesRecord> {
    override val prefix: String = "ha-r-n"
    override val parent: Arena<*> get() = HA_ResourceArena
    /**
     * The arena holds many records, not one.
     */
    override val isSingle: Boolean = false
    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.SEMI_ALLOWED
}
