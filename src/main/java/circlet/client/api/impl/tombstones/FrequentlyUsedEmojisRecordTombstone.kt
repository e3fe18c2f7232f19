/*
 * Returns a FrequentlyUsedEmojisRecord made from an empty list and the arena id. The id itself is
 * not used.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.api.CallContext

internal object FrequentlyUsedEmojisRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return FrequentlyUsedEmojisRecord(listOf(), arenaId)
    }
}
