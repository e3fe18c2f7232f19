/*
 * Writes the channel field directly as a string under "channel". This is the same key that
 * serializeChannelPermissionContext fills from a reference's fullId().
 */
package circlet.client.api.impl

import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelPermissionContextIdentifier(value: ChannelPermissionContextIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channel", value.channel)
}
