/*
 * Writes an application channel's content: the "app" ref as a fullId() string, and
 * "notificationDefaults", which is always written as a nested object filled by
 * serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2ChannelContentApplication
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ChannelContentApplication(value: M2ChannelContentApplication, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("app", value.app.fullId())
    context.putObject("notificationDefaults") { serializePolymorphic(value.notificationDefaults, this, registry) }
}
