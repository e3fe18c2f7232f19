/*
 * Writes an EventTypeParametersInfoDTO: code and name strings, then its parameter descriptions as
 * an array of nested objects.
 */
package circlet.client.api.impl

import circlet.client.api.EventTypeParameterInfoDTO
import circlet.client.api.EventTypeParametersInfoDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEventTypeParametersInfoDTO(value: EventTypeParametersInfoDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("code", value.code)
    context.putString("name", value.name)
    // The array key is the property name exactly as spelled, evenTypeParameterInfoDTO, and each
    // element goes through serializePolymorphic.
    context.putArray("evenTypeParameterInfoDTO") { for (item in value.evenTypeParameterInfoDTO) addObject { serializePolymorphic(item, this, registry) } }
}
