package circlet.client.api.impl

import circlet.client.api.richText.RtBlockNode
import circlet.client.api.richText.RtListItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a list item as its children array, where each block node is written in order as a nested
 * polymorphic object and an empty list writes [].
 */
fun serializeRtListItem(value: RtListItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("children") { for (item in value.children) addObject { serializePolymorphic(item, this, registry) } }
}
