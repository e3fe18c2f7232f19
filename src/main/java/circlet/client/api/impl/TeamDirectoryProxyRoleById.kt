/*
 * Fetches one team-directory role by its id. Inside service.execute it builds a JSON object
 * holding only the id field, sends it as the TeamDirectory roleById call and returns whatever
 * parseRole produces from the reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.TD_Role
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun TeamDirectoryProxy.roleById(id: String): TD_Role {
    val result = service.execute {
        // node factory for the request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val req = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "id", id, node)
        // The wrapper from addStringFieldAndWrap already holds the id, so no further fields are
        // added.
        service.callWithParserDefaults("TeamDirectory", "roleById", req, ::parseRole)
    }
    return result
}
