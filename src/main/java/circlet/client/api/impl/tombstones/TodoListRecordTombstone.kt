package circlet.client.api.impl.tombstones

import circlet.client.api.TodoListRecord
import circlet.platform.api.CallContext

internal object TodoListRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `TodoListRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `TodoListRecord` {
        return TodoListRecord(
            id, emptyList(),
            arenaId
        )
    }
}
