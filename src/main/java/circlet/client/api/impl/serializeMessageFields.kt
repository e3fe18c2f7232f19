/*
 * Writes MessageFields as a JSON object: the fields array always, plus the two optional text sizes
 * by enum constant name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageFieldElement
import circlet.client.api.mc.MessageFields
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageFields(value: MessageFields, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Every field element is written through serializePolymorphic as its own object.
    context.putArray("fields") { for (item in value.fields) addObject { serializePolymorphic(item, this, registry) } }
    // firstSize and secondSize are checked separately, so either one may appear without the other.
    val firstSize = value.firstSize
    if (firstSize != null) {
        context.putString("firstSize", firstSize.name)
    }
    val secondSize = value.secondSize
    if (secondSize != null) {
        context.putString("secondSize", secondSize.name)
    }
}
