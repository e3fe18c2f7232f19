/*
 * Builds a PublishMessage from a JSON object that holds a single required id text field. A null
 * from getElement for id throws NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.PublishMessage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PublishMessage(reader: JsonElement, context: CallContext): PublishMessage {
    val json = reader as JsonObject
    return PublishMessage(
        id = getElement("id", json)!!.let { it.asValue().asText() }
    )
}
