/*
 * Writes a channel search field as its key and displayName strings, the same first two entries
 * that serializeBooleanSearchField writes for its type.
 */
package circlet.client.api.impl

import circlet.client.api.search.ChannelSearchField
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelSearchField(value: ChannelSearchField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putString("displayName", value.displayName)
}
