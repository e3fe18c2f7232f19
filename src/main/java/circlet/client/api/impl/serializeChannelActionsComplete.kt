/*
 * Writes the actions list as an array of objects, each produced by serializePolymorphic. An empty
 * list still writes an empty "actions" array.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelActionsComplete(value: ChannelActionsComplete, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("actions") { for (item in value.actions) addObject { serializePolymorphic(item, this, registry) } }
}
