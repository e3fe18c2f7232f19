/*
 * Writes an ImageAttachmentVariantsMeta with the same keys as serializeImageAttachmentVariant: id,
 * optional name, width and height, so both produce the same JSON shape.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachmentVariantsMeta
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeImageAttachmentVariantsMeta(value: ImageAttachmentVariantsMeta, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val name = value.name
    if (name != null) {
        context.putString("name", name)
    }
    context.putInt("width", value.width)
    context.putInt("height", value.height)
}
