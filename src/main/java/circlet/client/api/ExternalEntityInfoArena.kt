/*
 * Single arena for external entity info records under the "ext-ent" prefix, with semi-allowed full
 * loads.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object ExternalEntityInfoArena : Arena<ExternalEntityInfoRecord> {
    override val prefix: String = "ext-ent"
    override val isSingle: Boolean
        get() = true
    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
