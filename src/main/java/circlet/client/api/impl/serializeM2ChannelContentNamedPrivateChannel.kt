/*
 * Writes a named private channel: "name" and "canHaveThreads" always, and notificationDefaults,
 * color and icon only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.PrivateFeedColor
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ChannelContentNamedPrivateChannel(value: M2ChannelContentNamedPrivateChannel, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    val notificationDefaults = value.notificationDefaults
    // Unlike the application and member channel writers, this writer allows notificationDefaults
    // to be null, and then leaves the key out.
    if (notificationDefaults != null) {
        context.putObject("notificationDefaults") { serializePolymorphic(notificationDefaults, this, registry) }
    }
    context.putBoolean("canHaveThreads", value.canHaveThreads)
    // color is written as its name property, not as a nested object.
    val color = value.color
    if (color != null) {
        context.putString("color", color.name)
    }
    val icon = value.icon
    if (icon != null) {
        context.putString("icon", icon)
    }
}
