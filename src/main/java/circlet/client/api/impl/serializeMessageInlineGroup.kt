package circlet.client.api.impl

import circlet.client.api.mc.MessageAccessoryElement
import circlet.client.api.mc.MessageInlineElement
import circlet.client.api.mc.MessageInlineGroup
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Writes a MessageInlineGroup as a JSON object: an optional accessory, the elements array and
 * three optional style settings by enum name. Only elements is always present; each of the other
 * four keys appears only when its value is non-null.
 */
fun serializeMessageInlineGroup(value: MessageInlineGroup, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val accessory = value.accessory
    if (accessory != null) {
        context.putObject("accessory") { serializePolymorphic(accessory, this, registry) }
    }
    // Elements are written in list order, each as a nested object filled by serializePolymorphic.
    context.putArray("elements") { for (item in value.elements) addObject { serializePolymorphic(item, this, registry) } }
    val textSize = value.textSize
    if (textSize != null) {
        context.putString("textSize", textSize.name)
    }
    // textStyle and elementsStyle are checked independently, so both may be written at once.
    val textStyle = value.textStyle
    if (textStyle != null) {
        context.putString("textStyle", textStyle.name)
    }
    val elementsStyle = value.elementsStyle
    if (elementsStyle != null) {
        context.putString("elementsStyle", elementsStyle.name)
    }
}
