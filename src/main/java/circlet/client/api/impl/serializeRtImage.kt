package circlet.client.api.impl

import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtImage
import circlet.client.api.richText.RtImageAttrs
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes an image node. src and the marks array are always written, and title and alt only when
 * set. The optional attrs object is filled by serializeRtImageAttrs, which writes its own src,
 * title and alt, so those values can appear at both levels.
 */
fun serializeRtImage(value: RtImage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("src", value.src)
    val title = value.title
    if (title != null) {
        context.putString("title", title)
    }
    val alt = value.alt
    if (alt != null) {
        context.putString("alt", alt)
    }
    context.putArray("marks") { for (item in value.marks) addObject { serializePolymorphic(item, this, registry) } }
    val attrs = value.attrs
    if (attrs != null) {
        context.putObject("attrs") { serializeRtImageAttrs(attrs, this, registry) }
    }
}
