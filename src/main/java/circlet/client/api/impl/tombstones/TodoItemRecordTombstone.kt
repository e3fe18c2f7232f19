package circlet.client.api.impl.tombstones

import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.MdMarkup
import circlet.platform.api.fromEpochMillis

internal object TodoItemRecordTombstone : (`arenaId`: String, `id`: String, `context`: CallContext) -> `TodoItemRecord` {
    override operator fun invoke(`arenaId`: String, `id`: String, `context`: CallContext): `TodoItemRecord` {
        // Arguments are positional, so arenaId must stay ninth of eleven, ahead of the two
        // trailing nulls.
        return TodoItemRecord(
            id, "", true,
            fromEpochMillis(0), fromEpochMillis(0),
            TodoItemContentMdText("", MdMarkup(emptyList())), "", null,
            arenaId, null, null
        )
    }
}
