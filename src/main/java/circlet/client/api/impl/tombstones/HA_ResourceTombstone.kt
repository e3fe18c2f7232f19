/*
 * Builds an HA_Resource with the given id and arenaId first, then an HA_Path over an empty list,
 * two empty strings, a null and an empty list.
 */
package circlet.client.api.impl.tombstones

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Path
import circlet.platform.api.httpApi.HA_Resource

internal class HA_ResourceTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        HA_Resource(id, arenaId, HA_Path(emptyList()), "", "", null, emptyList())

    public companion object {
        public val instance: HA_ResourceTombstone = HA_ResourceTombstone()
    }
}
