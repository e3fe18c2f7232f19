/*
 * Requests team-directory statistics, optionally narrowed by team, location and role. Each filter
 * goes into the JSON body only when it is non-null, so a call with all three null sends an empty
 * object. The TeamDirectory stats reply is parsed by parseStats.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.TD_Stats
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryProxy.stats(teamId: String?, locationId: String?, roleId: String?): TD_Stats {
    val result = service.execute {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val __req = JsonBuilderContext(node, factory, objectMapper)
        // Null filters are left out rather than written as JSON null. For example, stats("t1",
        // null, null) sends {"teamId":"t1"}.
        if (teamId != null) {
            __req.putString("teamId", teamId)
        }
        if (locationId != null) {
            __req.putString("locationId", locationId)
        }
        if (roleId != null) {
            __req.putString("roleId", roleId)
        }
        // The node is wrapped here, so every putString above must run before this line.
        service.callNotNull("TeamDirectory", "stats", JsonObjectWrapper(node), true, null, ::parseStats)
    }
    return result
}
