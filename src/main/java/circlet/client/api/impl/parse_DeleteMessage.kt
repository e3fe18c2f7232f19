/*
 * Builds a DeleteMessage from a JSON object whose only field, id, is required text read with
 * asText. A missing id throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.DeleteMessage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DeleteMessage(reader: JsonElement, context: CallContext): DeleteMessage {
    val json = reader as JsonObject
    return DeleteMessage(
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
