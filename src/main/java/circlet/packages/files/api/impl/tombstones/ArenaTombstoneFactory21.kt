package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.MdMarkup
import circlet.platform.api.dateFromMillis

internal object ArenaTombstoneFactory21 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The created and status dates both use millisecond 0, the Unix epoch. The content is
        // empty markdown with an empty id.
        return TodoItemRecord(
            id = id,
            notification = "",
            includeInNotifications = true,
            created = dateFromMillis(0L),
            status = dateFromMillis(0L),
            content = TodoItemContentMdText(
                id = "",
                md = MdMarkup(listOf())
            ),
            status2 = "",
            person = null,
            arena = arenaId,
            todoList = null,
            sequenceId = null
        )
    }
}
