/*
 * Reads a ChannelSpecificDefaults object made of two enum settings, two optional booleans and a
 * required push flag.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseChannelSpecificDefaults(reader: JsonElement, context: CallContext): ChannelSpecificDefaults {
    val json = reader as JsonObject
    // email and filter are matched by enumValueOf on the exact constant name, so text that names
    // no constant throws IllegalArgumentException. subscribed and threadsSubscribed stay null when
    // absent, which is distinct from false.
    return ChannelSpecificDefaults(
        email = getElement("email", json)!!.let { enumValueOf<M2EmailNotificationType>(it.asValue().asText2()) },
        filter = getElement("filter", json)!!.let { enumValueOf<NotificationFilter>(it.asValue().asText2()) },
        subscribed = getElement("subscribed", json)?.let { it.asValue().asBoolean() },
        threadsSubscribed = getElement("threadsSubscribed", json)?.let { it.asValue().asBoolean() },
        push = getElement("push", json)!!.asValue().asBoolean()
    )
}
