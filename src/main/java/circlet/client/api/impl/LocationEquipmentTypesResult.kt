/*
 * Sends TeamDirectory.locationEquipmentTypes through ApiService.callNotNullDefaults with a JSON
 * body holding only withArchived, and parses the response element with
 * LocationEquipmentTypesElementLambda.
 */
package circlet.client.api.impl

import runtime.json.JsonObjectWrapper
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class LocationEquipmentTypesResult(
    private val proxy: TeamDirectoryProxy,
    private val withArchived: Boolean
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        // With false, Jackson's factory does not keep exact BigDecimal scale, which does not
        // matter for this boolean-only body.
        val factory = JsonNodeFactory(false)
        val objectNode = ObjectNode(factory)
        val context = JsonBuilderContext(objectNode, factory, objectMapper)
        context.putBoolean(withArchived, "withArchived")
        val wrapper = JsonObjectWrapper(objectNode)
        return ApiService.callNotNullDefaults(
            proxy.service, "TeamDirectory", "locationEquipmentTypes",
            wrapper, true, LocationEquipmentTypesElementLambda()
        )
    }
}
