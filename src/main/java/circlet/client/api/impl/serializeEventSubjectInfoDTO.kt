/*
 * Writes an EventSubjectInfoDTO object: code, name and description as strings, two arrays of
 * nested objects and two optional strings.
 */
package circlet.client.api.impl

import circlet.client.api.EventSubjectInfoDTO
import circlet.client.api.EventTypeInfoDTO
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeEventSubjectInfoDTO(value: EventSubjectInfoDTO, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("code", value.code)
    // group and hint are omitted when null, so readers must treat a missing key as null.
    val group = value.group
    if (group != null) {
        context.putString("group", group)
    }
    context.putString("name", value.name)
    context.putString("description", value.description)
    // Each event and each default filter becomes its own object through serializePolymorphic.
    context.putArray("events") { for (item in value.events) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("defaultFilters") { for (item in value.defaultFilters) addObject { serializePolymorphic(item, this, registry) } }
    val hint = value.hint
    if (hint != null) {
        context.putString("hint", hint)
    }
}
