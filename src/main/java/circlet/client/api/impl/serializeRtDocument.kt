package circlet.client.api.impl

import circlet.client.api.richText.RtBlockNode
import circlet.client.api.richText.RtDocument
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a rich-text document. Its children are written in order, each as a nested object from
 * serializePolymorphic, followed by the schemaVersion string.
 */
fun serializeRtDocument(value: RtDocument, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("children") { for (item in value.children) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("schemaVersion", value.schemaVersion)
}
