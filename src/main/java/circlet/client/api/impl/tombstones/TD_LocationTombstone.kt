/*
 * Builds a placeholder TD_Location from the id and arenaId. Its two array arguments are empty
 * arrays, and the other fields are blank strings, nulls and a true flag placed just before
 * arenaId.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext

object TD_LocationTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        TD_Location(
            id,
            "",
            null,
            null,
            null,
            emptyArray(),
            emptyArray(),
            null,
            null,
            null,
            null,
            "",
            null,
            null,
            null,
            true,
            arenaId,
            null
        )
}
