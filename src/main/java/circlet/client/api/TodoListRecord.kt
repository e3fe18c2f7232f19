/*
 * Serializable to-do list record holding ordered references to item records within an arena.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class TodoListRecord(
    override val id: String,
    val list: List<Ref<TodoItemRecord>>,
    override val arenaId: String
) : ARecord {
    /**
     * Both overrides return constants: there is no name, and the record is never deleted.
     */
    override val optionalName: String?
        get() = null

    override val isDeleted: Boolean
        get() = false
}
