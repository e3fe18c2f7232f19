/*
 * Builds an app Action from JSON. The id and value are required text, the execution context is a
 * required ActionExecutionDataContext deserialized by the registry, and title and description are
 * optional.
 */
package circlet.client.api.impl

import circlet.client.api.apps.Action
import circlet.client.api.apps.ActionExecutionDataContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_Action(reader: JsonElement, context: CallContext): Action {
    val json = reader as JsonObject
    // The context value must be an object, and a null result from the registry throws through !!.
    return Action(
        actionId = getElement("actionId", json)!!.let { it.asValue().asText() },
        actionValue = getElement("actionValue", json)!!.let { it.asValue().asText() },
        context = getElement("context", json)!!.let { context.registry.deserialize<ActionExecutionDataContext>(it.asObject(), context, "ActionExecutionDataContext")!! },
        title = getElement("title", json)?.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() }
    )
}
