/*
 * Returns an M2UnreadStatus holding arenaId and id with fixed 0 and false; the context parameter
 * is ignored.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.CallContext

object M2UnreadStatusTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return M2UnreadStatus(arenaId, 0, id, false)
    }
}
