/*
 * Declares the single arena that holds team records under the "Team" prefix. It allows full loads
 * and keeps the inherited partition check unchanged.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object TeamArena : Arena<TD_Team> {
    override val prefix: String get() = "Team"
    override val isSingle: Boolean get() = true
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.ALLOWED
    override fun validatePartition(partition: String) = super.validatePartition(partition)
}
