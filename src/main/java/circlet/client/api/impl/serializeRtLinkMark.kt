package circlet.client.api.impl

import circlet.client.api.richText.RtLinkAttrs
import circlet.client.api.richText.RtLinkDetails
import circlet.client.api.richText.RtLinkMark
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a link mark. href is always written, while title, mention, details and attrs are each
 * left out when null. details goes through serializePolymorphic, and attrs goes through
 * serializeRtLinkAttrs, which repeats the same key names inside the nested "attrs" object.
 */
fun serializeRtLinkMark(value: RtLinkMark, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("href", value.href)
    val title = value.title
    if (title != null) {
        context.putString("title", title)
    }
    val mention = value.mention
    if (mention != null) {
        context.putString("mention", mention)
    }
    val details = value.details
    if (details != null) {
        context.putObject("details") { serializePolymorphic(details, this, registry) }
    }
    val attrs = value.attrs
    if (attrs != null) {
        context.putObject("attrs") { serializeRtLinkAttrs(attrs, this, registry) }
    }
}
