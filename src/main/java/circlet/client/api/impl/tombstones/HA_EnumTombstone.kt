/*
 * Returns an HA_Enum with the given id, an empty string, an empty list and two nulls.
 */
package circlet.client.api.impl.tombstones

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Enum

internal object HA_EnumTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return HA_Enum(id, "", listOf(), null, null)
    }
}
