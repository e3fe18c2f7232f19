/*
 * Returns an M2Draft for id and arenaId with empty strings, an empty list, zero longs, nulls and
 * true; the context is unused.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.chat.M2Draft
import circlet.platform.api.CallContext

object M2DraftTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return M2Draft(id, "", "", listOf(), 0L, 0L, "", null, null, null, true, arenaId)
    }
}
