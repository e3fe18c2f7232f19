/*
 * Declares the arena for VaultConnectionRecord values, with prefix VaultConnection_, isSingle
 * false, semi-allowed full loads, and partition checks left to the Arena default.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object VaultConnectionArena : Arena<VaultConnectionRecord> {
    override val prefix: String get() = "VaultConnection_"
    override fun validatePartition(partition: String) {
        super.validatePartition(partition)
    }

    override val isSingle: Boolean get() = false
    override val fullLoadMode: ArenaFullLoadMode get() = ArenaFullLoadMode.SEMI_ALLOWED
}
