/*
 * Writes an RtParagraph into the current JSON object. Its children go into an array of nested
 * objects, each filled by serializePolymorphic with the same registry, and then the alignment is
 * written.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtInlineNode
import circlet.client.api.richText.RtParagraph
import circlet.client.api.richText.RtTextAlign
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRtParagraph(value: RtParagraph, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("children") { for (item in value.children) addObject { serializePolymorphic(item, this, registry) } }
    // Writes the enum constant's name, so renaming an RtTextAlign constant changes the JSON that
    // is produced.
    context.putString("textAlign", value.textAlign.name)
}
