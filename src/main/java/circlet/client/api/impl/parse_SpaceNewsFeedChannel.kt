/*
 * Builds a SpaceNewsFeedChannel in which both fields are optional. notificationDefaults goes
 * through the registry as ChannelSpecificDefaults, and supportReplies is a boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.SpaceNewsFeedChannel
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_SpaceNewsFeedChannel(reader: JsonElement, context: CallContext): SpaceNewsFeedChannel {
    val json = reader as JsonObject
    // An empty JSON object is valid here and yields a channel with both fields null.
    return SpaceNewsFeedChannel(
        notificationDefaults = getElement("notificationDefaults", json)?.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! },
        supportReplies = getElement("supportReplies", json)?.let { it.asValue().asBoolean() }
    )
}
