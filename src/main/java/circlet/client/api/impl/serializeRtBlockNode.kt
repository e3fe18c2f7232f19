package circlet.client.api.impl

import circlet.client.api.richText.RtBlockNode
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes no keys of its own; any block node goes to serializePolymorphic with the same context and
 * registry.
 */
fun serializeRtBlockNode(value: RtBlockNode, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
