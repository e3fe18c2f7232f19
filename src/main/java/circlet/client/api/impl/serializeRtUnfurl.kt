/*
 * Writes an RtUnfurl: href and title as strings, then the marks, then the optional attributes.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtUnfurl
import circlet.client.api.richText.RtUnfurlAttrs
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRtUnfurl(value: RtUnfurl, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("href", value.href)
    context.putString("title", value.title)
    // The marks array is written even when the list is empty, and each mark is dispatched through
    // serializePolymorphic.
    context.putArray("marks") { for (item in value.marks) addObject { serializePolymorphic(item, this, registry) } }
    val attrs = value.attrs
    // When attrs is null the key is left out, not written as null.
    if (attrs != null) {
        context.putObject("attrs") { serializeRtUnfurlAttrs(attrs, this, registry) }
    }
}
