/*
 * Reads the unfurl variant of an action's execution data: an ApplicationUnfurlContext deserialized
 * through the registry, plus the required link text.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ActionExecutionDataContextUnfurl
import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ActionExecutionDataContextUnfurl(reader: JsonElement, context: CallContext): ActionExecutionDataContextUnfurl {
    val json = reader as JsonObject
    // Both keys are required; the context must be a JSON object, and a missing key or a null
    // registry result throws.
    return ActionExecutionDataContextUnfurl(
        context = getElement("context", json)!!.let { context.registry.deserialize<ApplicationUnfurlContext>(it.asObject(), context, "ApplicationUnfurlContext")!! },
        link = getElement("link", json)!!.let { it.asValue().asText() }
    )
}
