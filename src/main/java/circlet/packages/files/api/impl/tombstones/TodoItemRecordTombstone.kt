package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.MdMarkup
import circlet.platform.api.dateFromMillis

internal object TodoItemRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The created and updated dates both use millisecond 0, the Unix epoch. The content is
        // empty markdown with an empty text.
        return TodoItemRecord(
            id = id,
            temporaryId = "",
            deleted = true,
            created = dateFromMillis(0L),
            updated = dateFromMillis(0L),
            content = TodoItemContentMdText(
                text = "",
                mdMarkup = MdMarkup(listOf())
            ),
            _status = "",
            dueDate = null,
            arenaId = arenaId,
            dueTime = null,
            dueTimeNotification = null
        )
    }
}
