/*
 * Writes a permission target as one nested "channel" object, with the ChannelIdentifier serialized
 * through serializePolymorphic using the caller's registry.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelPermissionTarget
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelPermissionTarget(value: ChannelPermissionTarget, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("channel") { serializePolymorphic(value.channel, this, registry) }
}
