package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TodoListRecord
import circlet.platform.api.CallContext

internal object TodoListRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The item list is always empty.
        return TodoListRecord(
            id = id,
            list = listOf(),
            arenaId = arenaId
        )
    }
}
