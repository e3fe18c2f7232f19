/*
 * Reads a ChatNotificationSchemeDTO, whose required "notificationGroupSchemes" array the registry
 * maps item by item as ChatNotificationGroupSchemeDTO, keeping the array order.
 */
package circlet.client.api.impl

import circlet.client.api.ChatNotificationGroupSchemeDTO
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChatNotificationSchemeDTO(reader: JsonElement, context: CallContext): ChatNotificationSchemeDTO {
    val json = reader as JsonObject
    // An empty array gives a scheme with no groups, while a missing key or a null item result
    // throws.
    return ChatNotificationSchemeDTO(
        notificationGroupSchemes = getElement("notificationGroupSchemes", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ChatNotificationGroupSchemeDTO>(it.asObject(), context, "ChatNotificationGroupSchemeDTO")!! } }
    )
}
