/*
 * Reads ApiFlags, whose flagContainers key is a required array of objects, each deserialized
 * through the registry as ApiFlagContainer.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.settings.ApiFlagContainer
import circlet.platform.api.settings.ApiFlags
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ApiFlags(reader: JsonElement, context: CallContext): ApiFlags {
    val json = reader as JsonObject
    // The result keeps array order, and any element that the registry returns as null throws via
    // !!.
    return ApiFlags(
        flagContainers = getElement("flagContainers", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ApiFlagContainer>(it.asObject(), context, "ApiFlagContainer")!! } }
    )
}
