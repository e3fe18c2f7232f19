package circlet.client.api.impl

import circlet.client.api.richText.RtBreak
import circlet.client.api.richText.RtDocumentMark
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a line break. hard is a nullable flag whose key is dropped when null, and marks is always
 * written, as an empty array when there are none.
 */
fun serializeRtBreak(value: RtBreak, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val hard = value.hard
    if (hard != null) {
        context.putBoolean("hard", hard)
    }
    context.putArray("marks") { for (item in value.marks) addObject { serializePolymorphic(item, this, registry) } }
}
