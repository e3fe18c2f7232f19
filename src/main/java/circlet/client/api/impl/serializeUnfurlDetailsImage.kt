/*
 * Writes an UnfurlDetailsImage: an optional icon string, the title, and the image attachment as a
 * nested object written by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachment
import circlet.client.api.UnfurlDetailsImage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsImage(value: UnfurlDetailsImage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // A null icon leaves the key out.
    val icon = value.icon
    if (icon != null) {
        context.putString("icon", icon)
    }
    context.putString("title", value.title)
    context.putObject("image") { serializePolymorphic(value.image, this, registry) }
}
