/*
 * Writes a ProfileOrder as a bare JSON string value holding its name, into a value context rather
 * than an object.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileOrder
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializeProfileOrder(value: ProfileOrder, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
