/*
 * Writes a MessageFieldV2 as a JSON object holding two arrays of inline elements, first and
 * second.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageFieldV2
import circlet.client.api.mc.MessageInlineElement
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageFieldV2(value: MessageFieldV2, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both arrays are always written. Each element becomes a nested object filled by
    // serializePolymorphic, in list order.
    context.putArray("first") { for (item in value.first) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("second") { for (item in value.second) addObject { serializePolymorphic(item, this, registry) } }
}
