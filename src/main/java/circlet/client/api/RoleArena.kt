/*
 * Describes the arena holding TD_Role records: its name prefix is Role, it is single, and full
 * loading is allowed.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object RoleArena : Arena<TD_Role> {
    override val prefix: String
        get() = "Role"

    /**
     * Adds no checks beyond the inherited partition validation.
     */
    override fun validatePartition(partition: String) {
        super.validatePartition(partition)
    }

    override val isSingle: Boolean get() = true

    override val fullLoadMode: ArenaFullLoadMode = ArenaFullLoadMode.ALLOWED
}
