/*
 * Writes an ImageAttachment: id, width and height are always written, while name, previewBytes and
 * variants are added only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachment
import circlet.client.api.ImageAttachmentVariant
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeImageAttachment(value: ImageAttachment, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val name = value.name
    if (name != null) {
        context.putString("name", name)
    }
    context.putInt("width", value.width)
    context.putInt("height", value.height)
    // previewBytes is already a String here and is written unchanged.
    val previewBytes = value.previewBytes
    if (previewBytes != null) {
        context.putString("previewBytes", previewBytes)
    }
    val variants = value.variants
    if (variants != null) {
        // Each variant becomes a nested object written by serializePolymorphic; a null list omits
        // the key, unlike an empty one.
        context.putArray("variants") { for (item in variants) addObject { serializePolymorphic(item, this, registry) } }
    }
}
