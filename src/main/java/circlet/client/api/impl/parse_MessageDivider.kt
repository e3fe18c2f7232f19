/*
 * Returns a new MessageDivider without reading the JSON or the context.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageDivider
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_MessageDivider(reader: JsonElement, context: CallContext): MessageDivider {
    return MessageDivider()
}
