/*
 * Unwraps a ChatGroupNotificationDefaultsSetting, whose single required "value" key holds an
 * object that the registry deserializes as ChatGroupNotificationDefaults.
 */
package circlet.client.api.impl

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

// Reads what serializeChatGroupNotificationDefaultsSetting writes: the value names its own class.
suspend fun parse_ChatGroupNotificationDefaultsSetting(reader: JsonElement, context: CallContext): ChatGroupNotificationDefaultsSetting {
    val json = reader as JsonObject
    // A missing "value" key or a null result from the registry both throw NullPointerException at
    // the two !! operators.
    return ChatGroupNotificationDefaultsSetting(
        value = getElement("value", json)!!.let { context.registry.deserialize<ChatGroupNotificationDefaults>(it.asObject(), context, "ChatGroupNotificationDefaults")!! }
    )
}
