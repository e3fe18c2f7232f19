/*
 * Writes an ImageAttachmentVariant as its id, width and height, adding name only when it is
 * non-null, so an unnamed variant has no name key.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachmentVariant
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeImageAttachmentVariant(value: ImageAttachmentVariant, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val name = value.name
    if (name != null) {
        context.putString("name", name)
    }
    context.putInt("width", value.width)
    context.putInt("height", value.height)
}
