/*
 * Writes a private conversation channel. "channelId" is always written, and "subject" and
 * "notificationDefaults" only when non-null. "members" is an array of fullId() strings in list
 * order.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2PrivateConversationChannelContent(value: M2PrivateConversationChannelContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channelId", value.channelId)
    val subject = value.subject
    if (subject != null) {
        context.putString("subject", subject)
    }
    // An empty member list still writes "members", as an empty array, because the key is put
    // before the loop runs.
    context.putArray("members") { for (item in value.members) addString(item.fullId()) }
    val notificationDefaults = value.notificationDefaults
    if (notificationDefaults != null) {
        context.putObject("notificationDefaults") { serializePolymorphic(notificationDefaults, this, registry) }
    }
}
