/*
 * Writes an inline group: an "elements" array of serializePolymorphic objects in list order, an
 * optional nested "accessory" object, and an optional "textSize" written as its name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineGroup
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMCInlineGroup(value: MCInlineGroup, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("elements") { for (item in value.elements) addObject { serializePolymorphic(item, this, registry) } }
    val accessory = value.accessory
    if (accessory != null) {
        context.putObject("accessory") { serializePolymorphic(accessory, this, registry) }
    }
    val textSize = value.textSize
    // A null textSize or accessory leaves its key out. elements is always written, even as an
    // empty array.
    if (textSize != null) {
        context.putString("textSize", textSize.name)
    }
}
