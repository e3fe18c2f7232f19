/*
 * Builds an ImageAttachmentMeta from its required "variants" array, with each element deserialized
 * by the registry under "ImageAttachmentVariantsMeta". A missing key or a null registry result
 * throws, and an empty array yields an empty list.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachmentMeta
import circlet.client.api.ImageAttachmentVariantsMeta
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ImageAttachmentMeta(reader: JsonElement, context: CallContext): ImageAttachmentMeta {
    val json = reader as JsonObject
    return ImageAttachmentMeta(
        variants = getElement("variants", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ImageAttachmentVariantsMeta>(it.asObject(), context, "ImageAttachmentVariantsMeta")!! } }
    )
}
