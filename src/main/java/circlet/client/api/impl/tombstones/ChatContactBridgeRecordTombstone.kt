/*
 * Builds a ChatContactBridgeRecord that holds only the given id and arenaId, with nulls in its
 * three other fields. The context argument goes unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.platform.api.CallContext

internal class ChatContactBridgeRecordTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ChatContactBridgeRecord(id, true, null, null, null, arenaId)

    public companion object {
        public val instance: ChatContactBridgeRecordTombstone = ChatContactBridgeRecordTombstone()
    }
}
