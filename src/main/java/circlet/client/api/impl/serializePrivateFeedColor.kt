/*
 * Writes a PrivateFeedColor as a bare JSON string value holding its name, not as a keyed object
 * field.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeedColor
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializePrivateFeedColor(value: PrivateFeedColor, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
