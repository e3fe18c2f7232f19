/*
 * Writes an RtTableRow as a children array. The array is always present, even when empty, and each
 * element is a nested object filled by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtTableRow
import circlet.client.api.richText.RtTableRowContent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRtTableRow(value: RtTableRow, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("children") { for (item in value.children) addObject { serializePolymorphic(item, this, registry) } }
}
