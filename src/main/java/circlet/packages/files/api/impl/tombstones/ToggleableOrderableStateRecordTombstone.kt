/*
 * Builds a ToggleableOrderableStateRecord with id before arenaId, an empty list, a true flag and
 * null; the call context is not used.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.ToggleableOrderableStateRecord
import circlet.platform.api.CallContext

internal class ToggleableOrderableStateRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return ToggleableOrderableStateRecord(id, arenaId, emptyList(), true, null)
    }
}
