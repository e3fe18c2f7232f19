/*
 * Writes a SpaceNewsFeedChannel. Both of its fields are optional, so when both are null the object
 * gets no keys at all.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.SpaceNewsFeedChannel
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSpaceNewsFeedChannel(value: SpaceNewsFeedChannel, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val notificationDefaults = value.notificationDefaults
    if (notificationDefaults != null) {
        // The notification defaults are written as a nested object by serializePolymorphic.
        context.putObject("notificationDefaults") { serializePolymorphic(notificationDefaults, this, registry) }
    }
    val supportReplies = value.supportReplies
    if (supportReplies != null) {
        // This is a nullable Boolean, so false is written while null is left out.
        context.putBoolean("supportReplies", supportReplies)
    }
}
