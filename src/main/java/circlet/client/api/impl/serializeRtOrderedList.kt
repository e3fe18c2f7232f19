package circlet.client.api.impl

import circlet.client.api.richText.RtListItem
import circlet.client.api.richText.RtOrderedList
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes an ordered list as its start number and its items. Each RtListItem goes through
 * serializePolymorphic rather than serializeRtListItem directly.
 */
fun serializeRtOrderedList(value: RtOrderedList, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("start", value.start)
    context.putArray("children") { for (item in value.children) addObject { serializePolymorphic(item, this, registry) } }
}
