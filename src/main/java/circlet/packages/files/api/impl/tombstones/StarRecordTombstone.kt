/*
 * Builds a StarRecord with the first declared StarredItemKind constant, a false flag and null, so
 * the kind depends on that enum's order.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.StarRecord
import circlet.common.star.StarredItemKind
import circlet.platform.api.CallContext

internal class StarRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return StarRecord(id, StarredItemKind.values().first(), false, null, arenaId)
    }
}
