/*
 * Builds a TD_Location with id first and arenaId near the end, empty strings and arrays for
 * required slots, and null for the others.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext

internal class TD_LocationTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        return TD_Location(
            id, "", null, null, null, emptyArray(), emptyArray(), null, null, null, null, "",
            null, null, null, true, arenaId, null
        )
    }
}
