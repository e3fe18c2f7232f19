/*
 * Returns an HA_Dto with the given id, empty strings and lists, nulls, false, and the first
 * declared constant of each of HierarchyRole and HierarchyRole2.
 */
package circlet.client.api.impl.tombstones

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HierarchyRole
import circlet.platform.api.httpApi.HierarchyRole2

internal object HA_DtoTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return HA_Dto(id, "", listOf(), HierarchyRole.values().first(), HierarchyRole2.values().first(),
                null, listOf(), listOf(), null, null, null, false, null, null)
    }
}
