/*
 * Each function here writes one attribute object. Required fields go out unconditionally and null
 * optional fields are skipped rather than written as JSON null. serializeRtImage and
 * serializeRtLinkMark call the image and link variants to fill their "attrs" objects.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtImageAttrs
import circlet.client.api.richText.RtLinkAttrs
import circlet.client.api.richText.RtTableCellAttrs
import circlet.client.api.richText.RtUnfurlAttrs
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Rich-text node attributes are plain nested objects; these write what parse_RtImageAttrs,
// parse_RtUnfurlAttrs, parse_RtTableCellAttrs and parse_RtLinkAttrs read.

fun serializeRtImageAttrs(value: RtImageAttrs, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // src is required; title and alt are written only when non-null.
    context.putString("src", value.src)
    val title = value.title
    if (title != null) context.putString("title", title)
    val alt = value.alt
    if (alt != null) context.putString("alt", alt)
}

/**
 * Unlike the link and image attributes, both href and title are non-nullable here and are always
 * written.
 */
fun serializeRtUnfurlAttrs(value: RtUnfurlAttrs, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("href", value.href)
    context.putString("title", value.title)
}

fun serializeRtTableCellAttrs(value: RtTableCellAttrs, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("rowspan", value.rowspan)
    context.putInt("colspan", value.colspan)
    // colwidth is optional; when it is present, each entry is added through addValue in list
    // order, so an empty list writes [].
    val colwidth = value.colwidth
    if (colwidth != null) context.putArray("colwidth") { for (item in colwidth) addValue(item) }
}

/**
 * Writes the same href, title, mention and details keys that serializeRtLinkMark writes at its own
 * level, without a further attrs object.
 */
fun serializeRtLinkAttrs(value: RtLinkAttrs, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("href", value.href)
    val title = value.title
    if (title != null) context.putString("title", title)
    val mention = value.mention
    if (mention != null) context.putString("mention", mention)
    // details is written as a nested object through serializePolymorphic, so its shape depends on
    // the runtime type.
    val details = value.details
    if (details != null) context.putObject("details") { serializePolymorphic(details, this, registry) }
}
