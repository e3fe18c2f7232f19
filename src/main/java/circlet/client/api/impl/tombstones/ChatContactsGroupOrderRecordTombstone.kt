/*
 * Builds a ChatContactsGroupOrderRecord from arenaId alone, with a null second field. The id
 * argument and the context are both ignored, so records built for different ids in one arena get
 * identical arguments.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.platform.api.CallContext

internal class ChatContactsGroupOrderRecordTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ChatContactsGroupOrderRecord(arenaId, null)

    public companion object {
        public val instance: ChatContactsGroupOrderRecordTombstone = ChatContactsGroupOrderRecordTombstone()
    }
}
