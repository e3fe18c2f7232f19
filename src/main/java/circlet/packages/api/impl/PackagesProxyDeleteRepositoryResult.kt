/*
 * Sends the Packages deleteRepository call with a single id argument and waits for no result.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Client call to API service "Packages".
 */
internal suspend fun PackagesProxy.deleteRepositoryResult(id: String?) {
    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val arguments = ObjectNode(factory)
    // One helper both adds the id field to the arguments and returns the wrapper that is sent.
    val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(arguments, factory, objectMapper), "id", id, arguments)
    ApiService.callDefaults(null, "Packages", "deleteRepository", wrapper, true)
}
