/*
 * Sends the parameterless TeamDirectory locationsWithTimeZone call with an empty JSON object and
 * returns the array that locationsWithTimeZoneElementHandler builds.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

suspend fun TeamDirectoryProxy.locationsWithTimeZoneResult(): Array<circlet.client.api.TD_LocationWithTimeZone> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    JsonBuilderContext(node, factory, objectMapper)
    val `$r` = JsonObjectWrapper(node)
    // callNotNull gets the same true and null arguments as the locations call.
    return service.callNotNull("TeamDirectory", "locationsWithTimeZone", `$r`, true, null, ::locationsWithTimeZoneElementHandler)
}
