/*
 * Writes an MCGroup as an "elements" array that holds one serializePolymorphic object per element,
 * in list order; nothing else is written.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCGroup
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCGroup(value: MCGroup, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("elements") { for (item in value.elements) addObject { serializePolymorphic(item, this, registry) } }
}
