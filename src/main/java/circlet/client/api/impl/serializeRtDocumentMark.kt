package circlet.client.api.impl

import circlet.client.api.richText.RtDocumentMark
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes nothing directly; the mark goes whole to serializePolymorphic with the same context and
 * registry.
 */
fun serializeRtDocumentMark(value: RtDocumentMark, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
