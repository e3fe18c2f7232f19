/*
 * Builds a ChatContactsGroupRecord around the given id and arenaId, with two empty strings, a zero
 * count and nulls.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext

internal class ChatContactsGroupRecordTombstone : Function3<String, String, CallContext, Any> {

    /**
     * id appears twice. It is passed inside the nested M2UnreadStatus, built as arenaId, 0, id,
     * false, and again as the record's own id before true.
     */
    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ChatContactsGroupRecord("", "", 0, M2UnreadStatus(arenaId, 0, id, false), id, true, arenaId, null, null, null)

    public companion object {
        public val instance: ChatContactsGroupRecordTombstone = ChatContactsGroupRecordTombstone()
    }
}
