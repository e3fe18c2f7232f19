/*
 * Lists team-directory roles, optionally filtered by a text query. One JSON body gets the query
 * and the withArchived flag before the TeamDirectory roles call runs, and parseRoles turns its
 * reply into the list returned here.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_Role
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun TeamDirectoryProxy.roles(query: String?, withArchived: Boolean): kotlin.collections.List<TD_Role> {
    val result = service.execute {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val __req = JsonBuilderContext(node, factory, objectMapper)
        // The query goes to add as is, even when it is null.
        __req.add("query", query)
        // The boolean is written into the same node that already holds the query, and the returned
        // wrapper is the request body.
        val __requestWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(withArchived, __req, "withArchived", node)
        service.callNotNull("TeamDirectory", "roles", __requestWrapper, true, null, ::parseRoles)
    }
    return result
}
