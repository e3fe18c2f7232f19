/*
 * Builds an M2ChatGroupUnreadStatusRecord from an empty string and a nested M2UnreadStatus of
 * arenaId, 0, id and false.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext

internal class M2ChatGroupUnreadStatusRecordTombstone : Function3<String, String, CallContext, Any> {

    /**
     * id is passed both into the nested unread status and as the record's own id, followed by true
     * and arenaId.
     */
    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        M2ChatGroupUnreadStatusRecord("", M2UnreadStatus(arenaId, 0, id, false), id, true, arenaId)

    public companion object {
        public val instance: M2ChatGroupUnreadStatusRecordTombstone = M2ChatGroupUnreadStatusRecordTombstone()
    }
}
