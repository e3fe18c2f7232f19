/*
 * Arena singleton for to-do list records, reporting its load mode, prefix and single-record
 * status.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object TodoListArena : Arena<TodoListRecord> {
    override val fullLoadMode: ArenaFullLoadMode
        get() {
            // Each read of the mode runs this check before answering SEMI_ALLOWED.
            checkFullLoadContainsAll()
            return ArenaFullLoadMode.SEMI_ALLOWED
        }

    override val prefix = "Todl"

    val persistent = true

    override fun validatePartition(arenaId: String) {
        checkPartition(arenaId)
    }

    /**
     * Returns persistent, which is fixed at true.
     */
    override val isSingle: Boolean
        get() = persistent
}
