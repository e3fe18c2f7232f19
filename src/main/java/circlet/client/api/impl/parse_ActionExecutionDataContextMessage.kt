/*
 * Reads the message variant of an action's execution data, whose only field is a required
 * messageId string.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ActionExecutionDataContextMessage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ActionExecutionDataContextMessage(reader: JsonElement, context: CallContext): ActionExecutionDataContextMessage {
    val json = reader as JsonObject
    // A missing messageId throws via !!, so no message context is built without it.
    return ActionExecutionDataContextMessage(
        messageId = getElement("messageId", json)!!.let { it.asValue().asText() }
    )
}
