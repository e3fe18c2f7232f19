/*
 * Writes an EventTypeParameterInfoDTO as four always-present keys: name, description and typeName
 * as strings, and nullable as a boolean, with nothing nested.
 */
package circlet.client.api.impl

import circlet.client.api.EventTypeParameterInfoDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEventTypeParameterInfoDTO(value: EventTypeParameterInfoDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putString("description", value.description)
    context.putString("typeName", value.typeName)
    context.putBoolean("nullable", value.nullable)
}
