/*
 * Builds UnfurlDetailsImage from an optional icon string, a required title and a required image
 * object deserialized by the registry as ImageAttachment.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachment
import circlet.client.api.UnfurlDetailsImage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsImage(reader: JsonElement, context: CallContext): UnfurlDetailsImage {
    val json = reader as JsonObject
    // icon is read first, but only title and image throw when missing. A null ImageAttachment
    // result also throws.
    return UnfurlDetailsImage(
        icon = getElement("icon", json)?.let { it.asValue().asText() },
        title = getElement("title", json)!!.let { it.asValue().asText() },
        image = getElement("image", json)!!.let { context.registry.deserialize<ImageAttachment>(it.asObject(), context, "ImageAttachment")!! }
    )
}
