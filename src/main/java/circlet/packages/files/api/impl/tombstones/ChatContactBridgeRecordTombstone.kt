/*
 * Builds a placeholder ChatContactBridgeRecord from an arena id and an entity id; the call context
 * is unused.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.platform.api.CallContext

internal typealias ChatContactBridgeRecordTombstone = (String, String, CallContext) -> ChatContactBridgeRecord

/**
 * Apart from the id, the arenaId and the true flag, every field is null.
 */
internal val chatContactBridgeRecordTombstone: ChatContactBridgeRecordTombstone = { arenaId, id, _ ->
    ChatContactBridgeRecord(id, true, null, null, null, arenaId)
}
