/*
 * Writes a PrivateChannelPermissionContext into a JSON object context as a single string field,
 * channelId, and leaves the registry parameter unused.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateChannelPermissionContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePrivateChannelPermissionContext(value: PrivateChannelPermissionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channelId", value.channelId)
}
