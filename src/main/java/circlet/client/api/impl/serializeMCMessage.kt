/*
 * Writes a message built from parts. "content" is always an array of serializePolymorphic objects
 * in list order, while style, outline and extension are each skipped when null. style is written
 * as its name; outline and extension become nested objects through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.M2ItemContentDetails
import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.MCOutline
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCMessage(value: MCMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val style = value.style
    if (style != null) {
        context.putString("style", style.name)
    }
    val outline = value.outline
    if (outline != null) {
        context.putObject("outline") { serializePolymorphic(outline, this, registry) }
    }
    // content is put between outline and extension, so the keys are added in that order.
    context.putArray("content") { for (item in value.content) addObject { serializePolymorphic(item, this, registry) } }
    val extension = value.extension
    if (extension != null) {
        context.putObject("extension") { serializePolymorphic(extension, this, registry) }
    }
}
