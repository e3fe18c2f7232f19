/*
 * Arena for OrganizationRecord under the prefix Org. It reports isSingle as true through the
 * constant fullLoadEnabled, and leaves validation and load mode to the Arena defaults.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object OrgArena : Arena<OrganizationRecord> {
    override val prefix: String = "Org"

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean
        get() = fullLoadEnabled

    val fullLoadEnabled: Boolean = true

    override val fullLoadMode: ArenaFullLoadMode get() = super.fullLoadMode
}
