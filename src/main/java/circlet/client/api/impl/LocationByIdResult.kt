/*
 * Builds the request body for TeamDirectory.locationById and sends it through ApiService, handing
 * the response element to LocationByIdElementLambda for parsing into a location.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class LocationByIdResult(
    private val proxy: TeamDirectoryProxy,
    private val locationId: String?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        // Adds locationId under the "id" key and wraps the node as the call's argument.
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(objectNode, factory, objectMapper), "id", locationId, objectNode)
        return ApiService.callWithParserDefaults(
            proxy.service, "TeamDirectory", "locationById", wrapper,
            LocationByIdElementLambda()
        )
    }
}
