/*
 * Writes the channel reference of a permission context as its fullId() string.
 * ChannelPermissionContextIdentifier, by contrast, writes its channel field directly under the
 * same key.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelPermissionContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelPermissionContext(value: ChannelPermissionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channel", value.channel.fullId())
}
