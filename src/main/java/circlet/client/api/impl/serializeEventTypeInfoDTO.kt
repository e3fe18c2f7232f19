/*
 * Writes an EventTypeInfoDTO object with its rights as an array of nested polymorphic objects and
 * its sortOrder as an int.
 */
package circlet.client.api.impl

import circlet.client.api.CRight
import circlet.client.api.EventTypeInfoDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEventTypeInfoDTO(value: EventTypeInfoDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("code", value.code)
    context.putString("name", value.name)
    context.putString("description", value.description)
    context.putArray("rights") { for (item in value.rights) addObject { serializePolymorphic(item, this, registry) } }
    // link and hint are written only when non-null; code, name, description and sortOrder always
    // are.
    val link = value.link
    if (link != null) {
        context.putString("link", link)
    }
    context.putInt("sortOrder", value.sortOrder)
    val hint = value.hint
    if (hint != null) {
        context.putString("hint", hint)
    }
}
