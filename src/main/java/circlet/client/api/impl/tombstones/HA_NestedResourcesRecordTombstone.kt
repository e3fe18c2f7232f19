/*
 * Builds an HA_NestedResourcesRecord holding the given id, an empty list and arenaId. The context
 * argument goes unused.
 */
package circlet.client.api.impl.tombstones

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_NestedResourcesRecord

internal class HA_NestedResourcesRecordTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        HA_NestedResourcesRecord(id, emptyList(), arenaId)

    public companion object {
        public val instance: HA_NestedResourcesRecordTombstone = HA_NestedResourcesRecordTombstone()
    }
}
